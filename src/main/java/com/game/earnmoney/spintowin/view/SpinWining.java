/*
 * Shows the result that SpinActivity left in Session: the prize message, the total coins and a
 * star rating. It then routes back to the spin screen or to the quiz categories according to
 * session.isSpin().
 */
package com.game.earnmoney.spintowin.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.earnmoney.spintowin.Adclient;
import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.Session;
import com.google.android.gms.ads.AdView;

public class SpinWining extends AppCompatActivity {
    Button bt_back;
    private AdView mAdView;
    Session session;
    ImageView star_one,star_two,star_three;
    TextView total_coin,you_win;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_wining);
        session=(Session)getApplicationContext();
        bt_back=findViewById(R.id.bt_back);
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(Adclient.getClient(this));
        star_one=findViewById(R.id.star_one);
        star_two=findViewById(R.id.star_two);
        star_three=findViewById(R.id.star_three);
        you_win=findViewById(R.id.you_win);
        total_coin=findViewById(R.id.total_coin);
        you_win.setText(session.getWining());
        total_coin.setText("Total Coins: "+session.getTotalcoin());
// Exact message matches set the stars: the spin and quiz prize texts light three, and anything
// else, such as a coin message, lights two. Changing the texts in SpinActivity changes which
// branch runs.
if(session.getWining().equals("You Won One Spin")){
    star_one.setImageResource(R.drawable.goldstar);
    star_two.setImageResource(R.drawable.goldstar);
    star_three.setImageResource(R.drawable.goldstar);
}
else if(session.getWining().equals("You Won One Quiz")){
    star_one.setImageResource(R.drawable.goldstar);
    star_two.setImageResource(R.drawable.goldstar);
    star_three.setImageResource(R.drawable.goldstar);
}
else{
    star_one.setImageResource(R.drawable.goldstar);
    star_two.setImageResource(R.drawable.goldstar);
}
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button opens the next screen without finishing this one, whereas
                // onBackPressed also calls finishAffinity.
                if(session.isSpin()){
                    startActivity(new Intent(getApplicationContext(),SpinActivity.class));
                    overridePendingTransition(R.anim.enter,R.anim.exit);
                }
                else{
                    startActivity(new Intent(getApplicationContext(),Quizcategories.class));
                    overridePendingTransition(R.anim.enter,R.anim.exit);
                }

            }
        });
    }
    /**
     * Returns to Home and clears the activities of this task.
     */
    public void home(View view) {
        startActivity(new Intent(getApplicationContext(),Home.class));
        overridePendingTransition(R.anim.enter,R.anim.exit);
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        // Mirrors the button's routing but also clears the task, so back does not return to this
        // screen.
        if(session.isSpin()){
            startActivity(new Intent(getApplicationContext(),SpinActivity.class));
            overridePendingTransition(R.anim.enter,R.anim.exit);
            finishAffinity();
        }
        else{
            startActivity(new Intent(getApplicationContext(),Quizcategories.class));
            overridePendingTransition(R.anim.enter,R.anim.exit);
            finishAffinity();
        }
    }
}
