/*
 * Signs a player in with email and password through Firebase Auth and then opens Home. onCreate
 * wires the button and skips the form when a session exists. login() checks the boxes, shows the
 * progress dialog and signs in. On success, firstLogin reads the player's node once and seeds it
 * when empty, and only after that read answers does it open Home. Each of the three ways the wait
 * can end (auth failure, read result, read cancelled) dismisses the dialog.
 */
package com.game.earnmoney.spintowin.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.adapter.SharedPreferencesHandler;
import com.game.earnmoney.spintowin.model.UserMeta;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Date;

/**
 * Player sign-in. An account signed in already goes straight to Home; the first sign-in of an
 * account with nothing under UserMeta/<uid> writes its starting record first.
 */
public class Login extends AppCompatActivity {
    EditText email,password;
    Button login;
    private FirebaseAuth firebaseAuth;
    /**
     * One dialog reused across attempts: it is shown before each sign-in and stays up until the
     * database read, not the sign-in, completes.
     */
    private ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        dialog = new ProgressDialog(this);
        firebaseAuth = FirebaseAuth.getInstance();
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        // home() finishes this activity, so with a live session the form is not left on the back
        // stack.
        if (firebaseAuth.getCurrentUser()!=null) {
            home();
        }
    }

    private void login() {
        String Email = email.getText().toString();
        String PASSWORD = password.getText().toString();
        // Email is checked before password, so with both blank only the email box gets an error. A
        // box holding only spaces is not blank by this test.
        if (Email.equals("")) {
            email.setError("Email Can't Blank");
            email.requestFocus();
        }
        else if (PASSWORD.equals("")){
            password.setError("Password Can't Blank");
            password.requestFocus();
        }
        else{
            dialog.setMessage("please wait.");
            dialog.show();
            // Passing this activity scopes the listener to it, so Firebase drops the listener if
            // the activity stops before the result arrives.
            firebaseAuth.signInWithEmailAndPassword(Email,PASSWORD).addOnCompleteListener(this,  new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        // The dialog stays up here; firstLogin dismisses it once the read answers.
                        firstLogin(firebaseAuth.getCurrentUser());
                    } else {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(),"Login Fail",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    // A new account gets 25 spins, as Home's daily grant, and today as the day of its last grant.
    private void firstLogin(final FirebaseUser user) {
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("UserMeta").child(user.getUid());
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // getValue() is null only when nothing is stored at the node, so any existing
                // record, even a partial one, is left as it is.
                if (dataSnapshot.getValue() == null) {
                    // getDate() gives the day of the month, 1 to 31, saved as text: a first
                    // sign-in on the 7th stores "7".
                    new SharedPreferencesHandler(Login.this).WritePreference("lastdate", new Date().getDate() + "");
                    databaseReference.setValue(new UserMeta(user.getUid(), "0", "0", "0", "25", "0", "0"));
                }
                // Home opens without waiting for setValue to complete.
                dialog.dismiss();
                home();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a read failure the account stays signed in but this screen stays open with
                // the error shown.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * finish() keeps Back in Home from returning to this form; the transition override must follow
     * startActivity to apply to it.
     */
    private void home() {
        startActivity(new Intent(getApplicationContext(),Home.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
        finish();
    }
}
