/*
 * Runs the spin-the-wheel screen. While the activity is started, it loads the wheel segments from
 * the Firebase "WheelData" node, then watches the signed-in player's "UserMeta" record to show the
 * coin and spin counts. Pressing play writes a record with one spin fewer and one more game
 * played, then spins to a random segment. When the wheel stops, the prize (a quiz, a spin or a
 * coin amount) goes to the session and to UserMeta, and SpinWining opens either at once or after a
 * rewarded video closes. Both rewarded ads report to this activity, so the flags spin and spinadd
 * decide what each callback does.
 */
package com.game.earnmoney.spintowin.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.game.earnmoney.spintowin.Adclient;
import com.game.earnmoney.spintowin.MRewardedVideoAd;
import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.Session;
import com.game.earnmoney.spintowin.admin.Wheeldata;
import com.game.earnmoney.spintowin.model.UserMeta;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class SpinActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Wheel segments, rebuilt on every WheelData change; the wheel view and the prize lookup both
     * index into this list, so segment positions follow the database child order.
     */
    List<LuckyItem> data=new ArrayList<>();
    /**
     * Coins won in this activity instance, starting at 0; coin prizes and coin-ad rewards add to
     * it, and it is the second argument of every UserMeta this screen writes.
     */
    int coin=0;
    /**
     * True after add_spin, or after play with no spins left; false after add_coin. onRewarded
     * reads it to choose between granting spins and granting coins.
     */
    boolean spin=false;
    /**
     * Set when the ad after a spin is shown; it makes onRewarded grant nothing for that ad and
     * makes onRewardedVideoAdClosed open SpinWining.
     */
    boolean spinadd=false;
    Button add_spin,add_coin;
    Session session;
    FirebaseUser user;
    int game_played;
    private DatabaseReference databaseReference;
    List<Wheeldata> wheeldatas;
    LuckyWheelView luckyWheelView;
    /**
     * Local spin count: the play handler sets it to the session value minus one, and a Spin prize
     * adds one back.
     */
    int spintime_left;
    /**
     * Copied from the session once in onCreate; coin prizes and coin rewards add to this copy, and
     * it is later written back to the session as a string.
     */
    int total_coin;
    TextView coin_text,spin_text,spin_left,coins;
    LinearLayout main_layout;
    ProgressBar pbar;
    private RewardedVideoAd mRewardedVideoAd,mRewardedVideoAdcoin;
    private AdView mAdView;
/**
 * databaseReference1 is the UserMeta root used for writes and must be set before the wheel-stopped
 * handler runs; userReference is the player's own child, watched only for display.
 */
private DatabaseReference databaseReference1, userReference;
    /**
     * Listener handles kept so that onStop and the wheel callback can detach them.
     */
    ValueEventListener wheelListener, userListener;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

       // Both ads get this activity as their listener, so every callback below serves both, and
       // only the spin and spinadd flags tell the cases apart.
       mRewardedVideoAd= MRewardedVideoAd.mRewardedVideoAd(this);
       mRewardedVideoAd.setRewardedVideoAdListener(this);
        mRewardedVideoAdcoin= MRewardedVideoAd.mRewardedVideoAdcoin(this);
        mRewardedVideoAdcoin.setRewardedVideoAdListener(this);

add_spin=findViewById(R.id.add_spin);
add_coin=findViewById(R.id.add_coin);
        add_spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before showing so that onRewarded credits spins; if the ad isn't
                // loaded, only a reload is requested and the user has to press again.
                spin=true;
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else {
           MRewardedVideoAd.mRewardedVideoAdReload();
                }
            }
        });

        add_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spin=false;
                if (mRewardedVideoAdcoin.isLoaded()) {
                    mRewardedVideoAdcoin.show();
                } else {
                   MRewardedVideoAd.mRewardedVideoAdcoinReload();
                }
            }
        });
// Session is the application object; setSpin(true) lets SpinWining route back here instead of to
// the quiz categories.
session=(Session)getApplicationContext();
session.setSpin(true);
user= FirebaseAuth.getInstance().getCurrentUser();
total_coin=session.getTotal_coin();
coin_text=findViewById(R.id.coin_text);
        spin_text=findViewById(R.id.spin_text);
        spin_left=findViewById(R.id.spin_left);
        coins=findViewById(R.id.coins);
        pbar=findViewById(R.id.pbar);
        main_layout=findViewById(R.id.main_layout);
        luckyWheelView = findViewById(R.id.luckyWheel);
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(Adclient.getClient(this));
        databaseReference = FirebaseDatabase.getInstance().getReference("WheelData");
        wheeldatas = new ArrayList<>();

        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
// With zero spins left, play behaves like add_spin: it marks a spin reward and shows or reloads
// the spin ad.
if(session.getSpintime()==0){
    Toast.makeText(getApplicationContext(),"No more spin left",Toast.LENGTH_LONG).show();
    spin=true;
    if (mRewardedVideoAd.isLoaded()) {
        mRewardedVideoAd.show();
    } else {
        MRewardedVideoAd.mRewardedVideoAdReload();
    }
}
    else {
        // The new game and spin counts are computed locally and reach storage only through the
        // UserMeta written below, before the wheel starts turning.
        game_played = session.getGame_played();
        game_played++;
        spintime_left = session.getSpintime();
        spintime_left--;
        databaseReference1 = FirebaseDatabase.getInstance().getReference("UserMeta");
        // Fields are passed as uid, coin, games played, total coin, spins left, quizzes left and
        // user amount; the prize handler writes the same order.
        UserMeta userMeta = new UserMeta(user.getUid(), "" + coin, "" + game_played, "" + session.getTotal_coin(), "" + spintime_left, "" + session.getQuizleft(), "" + session.getUseramount());
        databaseReference1.child(user.getUid()).setValue(userMeta);
        // Target range example: with 10 segments, n is 7 and n1 = (int)(random × 6), so the target
        // index is 0 to 5.
        int n = data.size() - 3;
        int n1 = (int) (Math.random() * (n - 1));
        luckyWheelView.startLuckyWheelWithTargetIndex(n1);
    }
            }
        });
        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {


                // The reported index is shifted down by one, so reported 3 reads data[2]; both 0
                // and 1 read data[0] because of the clamp.
                index=index-1;
                if(index==-1){
                    index=0;
                }
                // The segment text picks the prize: "Quiz", "Spin", or otherwise a coin count
                // parsed with Integer.parseInt, which throws NumberFormatException on non-numeric
                // text.
                if(data.get(index).text.equals("Quiz")){
                    session.setWining("You Won One Quiz");
                    // The quiz count is raised in the session and in the stored record.
                    int quiz=session.getQuizleft()+1;
                    session.setQuizleft(quiz);
                    UserMeta userMeta = new UserMeta(user.getUid(), "" + coin, "" + game_played, "" + total_coin, "" + spintime_left, "" + quiz, "" + session.getUseramount());
                    databaseReference1.child(user.getUid()).setValue(userMeta);
                }else if(data.get(index).text.equals("Spin")){
                    session.setWining("You Won One Spin");
                    // A won spin raises only the local count and the stored record; the session's
                    // spin time is not changed here.
                    spintime_left = spintime_left + 1;
                    UserMeta userMeta = new UserMeta(user.getUid(), "" + coin, "" + game_played, "" + total_coin, "" + spintime_left, "" + session.getQuizleft(), "" + session.getUseramount());
                    databaseReference1.child(user.getUid()).setValue(userMeta);
                }else{
                    // Example: coin 0, total_coin 120, segment "50" gives coin 50, total_coin 170
                    // and the message "Wining Conis: 50".
                    coin = coin + Integer.parseInt(data.get(index).text);
                    session.setWining("Wining Conis: " +coin);
                    total_coin=total_coin+Integer.parseInt(data.get(index).text);
                    UserMeta userMeta = new UserMeta(user.getUid(), "" + coin, "" + game_played, "" + total_coin, "" + spintime_left, "" + session.getQuizleft(), "" + session.getUseramount());
                    databaseReference1.child(user.getUid()).setValue(userMeta);
                }
                // Stored as text so SpinWining can show the new total without reading the
                // database.
                session.setTotalcoin(total_coin+"");
                // If an ad is ready, spinadd is set so that closing the ad opens SpinWining;
                // otherwise the result screen opens at once and finishAffinity closes this task's
                // activities.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                    spinadd=true;
                } else {
                   MRewardedVideoAd.mRewardedVideoAdReload();
                    startActivity(new Intent(getApplicationContext(),SpinWining.class));
                    overridePendingTransition(R.anim.enter,R.anim.exit);
                    finishAffinity();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attached in onStart and removed in onStop; each delivery clears and rebuilds both lists
        // from the snapshot's children.
        wheelListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                wheeldatas.clear();
                data.clear();
                for (DataSnapshot userdata : dataSnapshot.getChildren()) {
                    Wheeldata wheeldata = userdata.getValue(Wheeldata.class);
                    LuckyItem luckyItem = new LuckyItem();
                    // The amount string becomes both the segment label and the prize key read when
                    // the wheel stops.
                    luckyItem.text = wheeldata.getAmount();
                    // Image codes "1" to "10" map to drawables; any other code leaves the icon at
                    // LuckyItem's default.
                    if(wheeldata.getImage().equals("1")) {
                        luckyItem.icon = R.drawable.test1;
                    }
                    else if(wheeldata.getImage().equals("2")){
                        luckyItem.icon = R.drawable.test2;
                    }
                    else if(wheeldata.getImage().equals("3")){
                        luckyItem.icon = R.drawable.test3;
                    }
                    else if(wheeldata.getImage().equals("4")){
                        luckyItem.icon = R.drawable.test4;
                    }
                    else if(wheeldata.getImage().equals("5")){
                        luckyItem.icon = R.drawable.test5;
                    }
                    else if(wheeldata.getImage().equals("6")){
                        luckyItem.icon = R.drawable.test6;
                    }
                    else if(wheeldata.getImage().equals("7")){
                        luckyItem.icon = R.drawable.test7;
                    }
                    else if(wheeldata.getImage().equals("8")){
                        luckyItem.icon = R.drawable.test8;
                    }
                    else if(wheeldata.getImage().equals("9")){
                        luckyItem.icon = R.drawable.test9;
                    }
                    else if(wheeldata.getImage().equals("10")){
                        luckyItem.icon = R.drawable.test10;
                    }

                    luckyItem.color = wheeldata.getColor();
                    data.add(luckyItem);
                }
                luckyWheelView.setData(data);
                luckyWheelView.setRound(4);
                // one listener on the player's record; databaseReference1 stays on UserMeta for the prize
                if (userListener != null) {
                    // Needed because this block runs again on each WheelData change and would
                    // otherwise stack one more user listener each time.
                    userReference.removeEventListener(userListener);
                }
                userReference= FirebaseDatabase.getInstance().getReference("UserMeta").child(user.getUid());
                userListener = userReference.addValueEventListener (new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Only the "totalcoin" and "spintime" children update the screen; the
                        // other fields of the record are ignored here.
                        for (DataSnapshot userdata : dataSnapshot.getChildren()) {
                            if(userdata.getKey().equals("totalcoin")){
                                coin_text.setText(userdata.getValue().toString());
                                coins.setText(userdata.getValue().toString());
                            }
                            else if(userdata.getKey().equals("spintime")){
                                spin_text.setText(userdata.getValue().toString());
                                spin_left.setText(userdata.getValue().toString()+" Times");
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
                // The content appears only after the first wheel load; on cancel, just the
                // progress bar is hidden and the layout stays invisible.
                pbar.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                pbar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // wheelListener is assigned in onStart, so this removal relies on onStart having run
        // first.
        databaseReference.removeEventListener(wheelListener);
        if (userListener != null) {
            userReference.removeEventListener(userListener);
            // Cleared so that the next onStart's first wheel load does not try to detach a
            // listener that is already gone.
            userListener = null;
        }
    }

    public void back(View view) {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always goes to Home, and finishAffinity clears the activities of this task.
        startActivity(new Intent(getApplicationContext(),Home.class)); overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
        finishAffinity();
    }
    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Both ads are reloaded after any reward so that either button has a fresh ad next time.
        MRewardedVideoAd.mRewardedVideoAdReload();
        MRewardedVideoAd.mRewardedVideoAdcoinReload();
        if(!spinadd) {
            if (spin) {
                // Example: 0 spins in the session and a reward amount of 3 writes 3 spins; the
                // display updates through userListener, not directly.
                int spintime = session.getSpintime() + rewardItem.getAmount();
                databaseReference1 = FirebaseDatabase.getInstance().getReference("UserMeta");
                UserMeta userMeta = new UserMeta(user.getUid(), "" + coin, "" + session.getGame_played(), "" + session.getTotal_coin(), "" + spintime, "" + session.getQuizleft(), "" + session.getUseramount());
                databaseReference1.child(user.getUid()).setValue(userMeta);
            } else {
                // The coin reward uses the session's game and spin counts rather than the local
                // copies kept by the play handler.
                coin = coin + rewardItem.getAmount();
                session.setWining("Wining Conis: " +coin);
                total_coin=total_coin+rewardItem.getAmount();
                databaseReference1 = FirebaseDatabase.getInstance().getReference("UserMeta");
                UserMeta userMeta = new UserMeta(user.getUid(), "" + coin, "" + session.getGame_played(), "" + total_coin, "" + session.getSpintime(), "" + session.getQuizleft(), "" + session.getUseramount());
                databaseReference1.child(user.getUid()).setValue(userMeta);
            }
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing either ad reloads both; only an ad shown after a spin moves on to SpinWining,
        // and other ads leave the user on this screen.
        MRewardedVideoAd.mRewardedVideoAdReload();
        MRewardedVideoAd.mRewardedVideoAdcoinReload();
        if(spinadd){
            startActivity(new Intent(getApplicationContext(),SpinWining.class));
            overridePendingTransition(R.anim.enter,R.anim.exit);
            finishAffinity();
        }
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed load retries both ads, not only the one that failed.
        MRewardedVideoAd.mRewardedVideoAdReload();
        MRewardedVideoAd.mRewardedVideoAdcoinReload();
    }
    @Override
    public void onRewardedVideoAdLoaded() {

    }
    @Override
    public void onRewardedVideoAdOpened() {

    }
    @Override
    public void onRewardedVideoStarted() {
    }
    @Override
    public void onRewardedVideoCompleted() {
    }
}
