/*
 * Lists quiz categories from the Firebase "QuizCategory" node in a grid and shows the user's coin
 * and quiz-left counts from their "UserMeta" record. Both database listeners are attached in
 * onStart and removed in onStop, so the screen updates live only while visible. Tapping a category
 * either shows a loaded rewarded video or opens QuizQue at once. When a video is shown, the tapped
 * index is kept in pos and the quiz opens from the ad-closed callback. Either way the category
 * name and question limit are written into the shared Session before QuizQue starts.
 */
package com.game.earnmoney.spintowin.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.game.earnmoney.spintowin.Adclient;
import com.game.earnmoney.spintowin.MRewardedVideoAd;
import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.Session;
import com.game.earnmoney.spintowin.adapter.ContactAdapter1;
import com.game.earnmoney.spintowin.customview.ExpandableHeightGridView;
import com.game.earnmoney.spintowin.model.QuizModel;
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

public class Quizcategories extends AppCompatActivity implements RewardedVideoAdListener {
    FirebaseUser user;
    Session session;
    private DatabaseReference databaseReference;
    private DatabaseReference databaseReference1;
    private AdView mAdView;
    TextView quiz_text, coin_text;

    ContactAdapter1 contactAdapter;
    ExpandableHeightGridView gridView;
    /**
     * Filled in the same order as the adapter, so a grid position from a click indexes the
     * matching model here.
     */
    ArrayList<QuizModel> quizModels = new ArrayList<>();
    Button bt_contest;
    private RewardedVideoAd mRewardedVideoAd;
    private ProgressDialog dialog;
    /**
     * Grid index of the last tap, read later by onRewardedVideoAdClosed once the video ends.
     */
    int pos;
    /**
     * Kept so onStop can detach exactly the listeners that onStart attached.
     */
    ValueEventListener categoryListener, metaListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quizcategories);
        // The helper supplies the ad instance; registering this activity as listener routes every
        // ad callback below to it.
        mRewardedVideoAd = MRewardedVideoAd.mRewardedVideoAd(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(Adclient.getClient(this));


        bt_contest = findViewById(R.id.bt_contest);
        session = (Session) getApplicationContext();
        session.setSpin(false);
        gridView = findViewById(R.id.home_grid);

        user = FirebaseAuth.getInstance().getCurrentUser();


        quiz_text = findViewById(R.id.quiz_text);
        coin_text = findViewById(R.id.coin_text);

        dialog = new ProgressDialog(this);

        databaseReference = FirebaseDatabase.getInstance().getReference("QuizCategory");

        bt_contest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Contests.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });


    }


    @Override
    protected void onStart() {
        super.onStart();
        dialog.setMessage("please wait.");
        dialog.show();

        // The listener fires once with the current data and again on each change, so categories
        // edited on the server refresh the grid while the screen is open.
        categoryListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A fresh adapter on every change rebuilds the grid from scratch instead of
                // appending duplicates to the old one.
                contactAdapter = new ContactAdapter1(getApplicationContext(), R.layout.quiz_grid_adpater_view);
                // Keep the list in step with the freshly built adapter
                quizModels.clear();

                for (DataSnapshot postSnapShot : dataSnapshot.getChildren()) {
                    QuizModel quizModel = postSnapShot.getValue(QuizModel.class);
                    // Only categories whose status is "1" are shown; children with statuses "1",
                    // "0", "1" give two tiles.
                    if (quizModel.getStatus().equals("1")) {
                        quizModels.add(quizModel);
                        contactAdapter.add(quizModel);
                    }
                }
                gridView.setExpanded(true);
                gridView.setAdapter(contactAdapter);
                dialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });


        // Needs a signed-in user, since getUid is called on it directly.
        databaseReference1 = FirebaseDatabase.getInstance().getReference("UserMeta").child(user.getUid());
        metaListener = databaseReference1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Only the totalcoin and quizleft children update the screen; every other key in
                // the record is ignored.
                for (DataSnapshot postSnapShot : dataSnapshot.getChildren()) {
                    if (postSnapShot.getKey().equals("totalcoin")) {
                        coin_text.setText(postSnapShot.getValue().toString());
                    } else if (postSnapShot.getKey().equals("quizleft")) {
                        quiz_text.setText(postSnapShot.getValue().toString());
                    }
                }
            }

            // Errors are ignored here, so the counters keep their last shown values.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pos = i;
                // With a video ready, opening the quiz is deferred to onRewardedVideoAdClosed,
                // which reads pos.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else {
                    session.setQuiz_catgory_name("" + quizModels.get(i).getName());
                    // maxque is stored as text; a value that is not an integer makes parseInt
                    // throw NumberFormatException.
                    session.setMax_quiz_que(Integer.parseInt(quizModels.get(i).getMaxque()));
                    startActivity(new Intent(getApplicationContext(), QuizQue.class));
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }

            }
        });


    }


    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart; without removal, each return to this screen would add another
        // listener.
        databaseReference.removeEventListener(categoryListener);
        databaseReference1.removeEventListener(metaListener);
    }

    public void back(View view) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Home is started before finishAffinity, which then closes this activity and those beneath
        // it in the task, leaving the new Home screen.
        startActivity(new Intent(getApplicationContext(), Home.class));
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finishAffinity();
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

    // After the ad, open the quiz for the category tapped before it
    @Override
    public void onRewardedVideoAdClosed() {
        // Reloading here lets a later tap find a video ready again.
        MRewardedVideoAd.mRewardedVideoAdReload();
        MRewardedVideoAd.mRewardedVideoAdcoinReload();
        // The quiz opens on close whether or not onRewarded fired, so closing the video early
        // still leads to the questions.
        session.setQuiz_catgory_name("" + quizModels.get(pos).getName());
        session.setMax_quiz_que(Integer.parseInt(quizModels.get(pos).getMaxque()));
        startActivity(new Intent(getApplicationContext(), QuizQue.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Only reloads the ads; no coins or other reward are granted in this class.
        MRewardedVideoAd.mRewardedVideoAdReload();
        MRewardedVideoAd.mRewardedVideoAdcoinReload();

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // While a reload is pending, isLoaded is false, so taps go straight to the quiz.
        MRewardedVideoAd.mRewardedVideoAdReload();
        MRewardedVideoAd.mRewardedVideoAdcoinReload();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

}
