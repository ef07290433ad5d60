/*
 * Admin sign-in screen using email and password through Firebase Auth. If a user is already signed
 * in when the screen is created, it goes straight to Admin_Home. Otherwise the login button checks
 * both fields and, on success, opens Admin_Home. Finishing after either jump keeps this screen out
 * of the back stack.
 */
package com.game.earnmoney.spintowin.admin;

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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

public class AdminLogin extends AppCompatActivity {
    EditText email,password;
    Button login;
    private FirebaseAuth firebaseAuth;
    private ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_login);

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

        // This check runs on every creation after the views are set up. finish() keeps back
        // navigation from returning to the login form.
        if (firebaseAuth.getCurrentUser()!=null) {
            startActivity(new Intent(getApplicationContext(),Admin_Home.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        }

    }

    private void login() {
        String Email = email.getText().toString();
        String PASSWORD = password.getText().toString();
        // Only emptiness is checked, email first. Format and length are left to the sign-in call.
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
            // The listener is tied to this activity, so the callback is dropped if the activity
            // stops before sign-in completes.
            firebaseAuth.signInWithEmailAndPassword(Email,PASSWORD).addOnCompleteListener(this,  new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {

                    // The isShowing check avoids dismissing a dialog that is already gone.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (task.isSuccessful()) {

                        Toast.makeText(getApplicationContext(),"Login sucess",Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(),Admin_Home.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        finish();
                    } else {
                        // Every failure gets the same message; the task's exception text is not
                        // shown.
                        Toast.makeText(getApplicationContext(),"Login Fail",Toast.LENGTH_SHORT).show();


                    }
                }
            });

        }

    }
}
