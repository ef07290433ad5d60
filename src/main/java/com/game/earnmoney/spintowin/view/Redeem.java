/*
 * Lets the user request a payout of the Session balance to one of two mobile wallets, identified
 * by a mobile number. The number is prefilled from shared preferences unless the stored value is
 * the placeholder text. Each wallet button checks its own minimum balance and the number's length
 * before calling email, which sends the request in the background. Only when the mail succeeds is
 * the user's UserMeta record overwritten and the user sent back to Home; on failure nothing is
 * written.
 */
package com.game.earnmoney.spintowin.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.creativityapps.gmailbackgroundlibrary.BackgroundMail;
import com.game.earnmoney.spintowin.Adclient;
import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.Session;
import com.game.earnmoney.spintowin.adapter.SharedPreferencesHandler;
import com.game.earnmoney.spintowin.model.UserMeta;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Redeem extends AppCompatActivity{
    EditText et_number;
    ImageView im_paytm, im_mobikwik;
    SharedPreferencesHandler sharedPreferencesHandler;
    String MobileNumber;
    Session session;
    FirebaseUser user;
    private DatabaseReference databaseReference;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        et_number = findViewById(R.id.et_number);
        im_paytm = findViewById(R.id.im_paytm);
        im_mobikwik = findViewById(R.id.im_mobikwik);
        user = FirebaseAuth.getInstance().getCurrentUser();
        session = (Session) getApplicationContext();
        sharedPreferencesHandler = new SharedPreferencesHandler(this);
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(Adclient.getClient(this));
        // Any exception while reading, including a null stored value reaching equals, is swallowed
        // and leaves the field empty.
        try {
            MobileNumber = sharedPreferencesHandler.ReadPreferences("MobileNumber");
            if (!MobileNumber.equals("Enter Mobile Number")) {
                et_number.setText(MobileNumber);
            }
        } catch (Exception e) {

        }

        im_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The balance is checked before the number: a balance of 80 with a valid number
                // still shows this toast and sends nothing.
                if (session.getUseramount() < 100) {
                    Toast.makeText(getApplicationContext(), "Minimum amount for redeem ₹100", Toast.LENGTH_LONG).show();
                } else if (et_number.getText().toString().length() < 10) {
                    et_number.setError("Enter Valid Number");
                    et_number.requestFocus();
                } else {
                    // Only this branch saves the number for next time; the other wallet button
                    // does not.
                    sharedPreferencesHandler.WritePreference("MobileNumber", et_number.getText().toString());
                    email("Paytm");
                }

            }
        });
        im_mobikwik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button has a lower minimum than the other, so a balance of 60 passes here
                // but not there.
                if (session.getUseramount() < 50) {
                    Toast.makeText(getApplicationContext(), "Minimum amount for redeem ₹50", Toast.LENGTH_LONG).show();
                } else if (et_number.getText().toString().length() < 10) {
                    et_number.setError("Enter Valid Number");
                    et_number.requestFocus();
                } else {

                    email("Mobikwik");
                }
            }
        });
    }

    /**
     * The wallet name is appended to the body after the amount; subject and body read the Session
     * amount at the moment of sending.
     */
    public void email(String redeem) {
        BackgroundMail.newBuilder(Redeem.this)
                .withUsername("redeem.sender@mail.example")
                .withPassword("YOUR_MAIL_PASSWORD")
                .withMailto("redeem.requests@mail.example")
                .withType("text/plain")
                .withSubject( " Request for Redeem Rs" + session.getUseramount())
                .withBody(et_number.getText().toString() + "\n\nMessage : - " + session.getUseramount() + " " + redeem)
                .withProcessVisibility(false)
                .withOnSuccessCallback(new BackgroundMail.OnSuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // the wallet is emptied only once the request has been sent
                        databaseReference = FirebaseDatabase.getInstance().getReference("UserMeta");
                        // Rewrites the whole record: three fields become "0" and the games played,
                        // spin time and quizzes left are carried over from the Session, since
                        // setValue replaces everything stored under this user's key.
                        UserMeta userMeta = new UserMeta(user.getUid(), "0", "" + session.getGame_played(), "0", "" + session.getSpintime(), "" + session.getQuizleft(), "0");
                        databaseReference.child(user.getUid()).setValue(userMeta);
                        Toast.makeText(getApplicationContext(), "Request Submitted ", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getApplicationContext(), Home.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        // Clears the task beneath this activity so Back from Home cannot return to
                        // the redeem screen.
                        finishAffinity();
                    }
                })
                .withOnFailCallback(new BackgroundMail.OnFailCallback() {
                    @Override
                    public void onFail() {
                        // Nothing is written on failure, so the balance stays and the user can try
                        // again.
                        Toast.makeText(getApplicationContext(), "Request Failed, Try Again", Toast.LENGTH_LONG).show();
                    }
                })
                .send();
    }
}
