/*
 * Shows the user's coin balance and wallet amount, lets them convert whole hundreds of coins into
 * wallet amount, and lets them open the redeem screen. onCreate reads both values from the
 * application-wide Session and then sets up three click handlers. Converting updates the local
 * coin count, writes the new wallet total back to Session, and stores a UserMeta record under the
 * user's id in the Firebase "UserMeta" node.
 */
package com.game.earnmoney.spintowin.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.earnmoney.spintowin.Adclient;
import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.Session;
import com.game.earnmoney.spintowin.model.UserMeta;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Wallet extends AppCompatActivity {
    Button bt_redeem,bt_convert;
    TextView tx_coin;
    /**
     * Coin count shown on screen. It is copied from Session in onCreate and reduced locally on
     * each conversion.
     */
    int coins;
    Session session;
    private AdView mAdView;
    TextView txt_amount,title;
    FirebaseUser user;

    private DatabaseReference databaseReference;
    /**
     * First holds the number of converted units, then the new wallet total after the Session
     * amount is added.
     */
    int useramount;
    ImageView home_slider_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // The cast assumes the application object is a Session. Both values are read from it
        // before the labels are filled.
        session=(Session)getApplicationContext();
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(Adclient.getClient(this));
        user = FirebaseAuth.getInstance().getCurrentUser();
        bt_redeem=findViewById(R.id.bt_redeem);
        bt_convert=findViewById(R.id.bt_convert);
        tx_coin=findViewById(R.id.tx_coin);
        txt_amount=findViewById(R.id.txt_amount);
        txt_amount.setText("₹"+session.getUseramount());
        coins=session.getTotal_coin();
        tx_coin.setText("You Have "+coins+" Coins");
        title=findViewById(R.id.title);
        title.setText("Wallet");
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bt_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below 100 coins no whole unit can be made, so nothing changes and only a toast
                // is shown.
                if(coins<100){
                    Toast.makeText(getApplicationContext(), "Minimum 100 Coins Required to convert", Toast.LENGTH_LONG).show();
                }
                else {
                    // 100 coins convert to one unit of wallet amount
                    useramount=coins/100;
                    // Keeps only the remainder below 100. For example, 250 coins gives useramount
                    // 2 and leaves coins at 50.
                    coins=coins-(useramount*100);
                    // From here useramount is the total: 2 new units plus a stored 5 gives 7,
                    // which is saved to Session.
                    useramount=useramount+session.getUseramount();
                    session.setUseramount(useramount);
                    tx_coin.setText("You Have "+coins);
                    databaseReference = FirebaseDatabase.getInstance().getReference("UserMeta");
                    UserMeta userMeta = new UserMeta(
                            user.getUid()
                            ,"0"
                            ,""+session.getGame_played()
                            ,""+coins,
                            ""+session.getSpintime()
                            ,""+session.getQuizleft()
                            ,""+useramount);
                    // setValue replaces the whole record at UserMeta/uid with one built from
                    // Session values plus the new coins and total.
                    databaseReference.child(user.getUid()).setValue(userMeta);
                    // Reads the total back from Session, which was set above, so the label matches
                    // what was stored.
                    txt_amount.setText("₹"+session.getUseramount());


                }
            }
        });
        bt_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Redeem.class));
                // Applies the forward transition animations for opening Redeem.
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the reverse-direction animations for leaving the screen, and finish then closes the
        // activity.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }
}
