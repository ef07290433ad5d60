/*
 * Runs one timed quiz round over questions read from a database node named by the session's
 * category. When the activity is created it records the play by raising the games-played count and
 * lowering quizzes left for the user. The question listener fills addQueModels and shows the first
 * question. showNextQue then draws unused random indices, one per question, until currentno
 * reaches maxque. Each answer button scores the question, and next_que pauses before the next one.
 * The round ends through showNextQue or, if a rewarded ad was shown, through
 * onRewardedVideoAdClosed. Whichever runs first writes the coins and opens SpinWining.
 */
package com.game.earnmoney.spintowin.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.earnmoney.spintowin.Adclient;
import com.game.earnmoney.spintowin.MRewardedVideoAd;
import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.Session;
import com.game.earnmoney.spintowin.model.AddQueModel;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class QuizQue extends AppCompatActivity implements RewardedVideoAdListener {
    Session session;
    ImageView im_image;
    /**
     * Refilled on every change to the category node; count and numbers hold indices into it.
     */
    ArrayList<AddQueModel> addQueModels = new ArrayList<>();
    TextView tx_que, tx_timer;
    TextView tx_ans_one, tx_ans_two, tx_ans_three, tx_ans_four;
    Button bt_one, bt_two, bt_three, bt_four, new_coin_count, bt_next;
    /**
     * Index in addQueModels of the question on screen.
     */
    int count = 0;
    ProgressBar p_bar;
    RelativeLayout ly_image_view;
    /**
     * Allows one answer per question. Answering clears it, and showNextQue sets it again once the
     * next question is laid out.
     */
    boolean click = true;
    /**
     * Starts as the session's current coin for the write in onCreate. It is then reset to 0 to
     * count this round's winnings, and at the end holds winnings plus the session's current coin.
     */
    int coin = 0;
    TextView coin_text,quiz_text;
    /*--------for firebase database--------------*/
    private ProgressDialog dialog;
    private DatabaseReference databaseReference, databaseReference1;
    FirebaseUser user;
    /**
     * Questions in this round. It starts from the session but is recomputed from the loaded list
     * size.
     */
    int maxque = 0;
    /**
     * Number of questions shown so far. It rises in step with numbers.size().
     */
    int currentno = 0;
    /**
     * timer limits a question to ten seconds, and timer1 is the two-second pause after an answer.
     */
    CountDownTimer timer,timer1;
    /**
     * Computed once in onCreate and reused by the end-of-round write.
     */
    int game_played,quiz_left;
    /**
     * One-shot guard so the result write and navigation run once, from whichever end path comes
     * first.
     */
    boolean change = true;
    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Indices already shown this round, so no question repeats.
     */
    ArrayList<Integer> numbers;
    /**
     * Kept so onStop can detach exactly these listeners.
     */
    ValueEventListener queListener, metaListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_que);
        p_bar = findViewById(R.id.p_bar);
        ly_image_view = findViewById(R.id.ly_image_view);
        // The listener is set here so that closing the ad can finish the round in
        // onRewardedVideoAdClosed.
        mRewardedVideoAd=MRewardedVideoAd.mRewardedVideoAdcoin(QuizQue.this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        numbers=new ArrayList<>();
        im_image = findViewById(R.id.im_image);
        tx_timer = findViewById(R.id.tx_timer);
        mAdView = findViewById(R.id.adView);
        this.mAdView.loadAd(Adclient.getClient(this));
        quiz_text = findViewById(R.id.quiz_text);
        coin_text = findViewById(R.id.coin_text);
        user = FirebaseAuth.getInstance().getCurrentUser();
        session = (Session) getApplicationContext();
        maxque = session.getMax_quiz_que();
        coin = session.getCurrent_coin();
        databaseReference = FirebaseDatabase.getInstance().getReference(session.getQuiz_catgory_name());
        databaseReference1 = FirebaseDatabase.getInstance().getReference("UserMeta");
        // The play is counted before any answer, so leaving early still uses up a quiz. For
        // example, quizleft 5 is written back as 4.
        game_played = session.getGame_played();
        game_played++;
        quiz_left = session.getQuizleft();
        quiz_left--;
        UserMeta userMeta = new UserMeta(user.getUid(), "" + coin, "" + game_played, "" + session.getTotal_coin(), "" + session.getSpintime(), "" + quiz_left, "" + session.getUseramount());
        databaseReference1.child(user.getUid()).setValue(userMeta);
        // From here coin counts only what this round earns.
        coin = 0;
        dialog = new ProgressDialog(this);
        tx_ans_one = findViewById(R.id.tx_ans_one);
        tx_ans_two = findViewById(R.id.tx_ans_two);
        tx_ans_three = findViewById(R.id.tx_ans_three);
        tx_ans_four = findViewById(R.id.tx_ans_four);
        tx_que = findViewById(R.id.tx_que);
        bt_one = findViewById(R.id.bt_one);
        bt_two = findViewById(R.id.bt_two);
        bt_three = findViewById(R.id.bt_three);
        bt_four = findViewById(R.id.bt_four);
        new_coin_count = findViewById(R.id.new_coin_count);
        bt_next = findViewById(R.id.bt_next);
        // Each of the four handlers compares rightans with its own number. A match adds the
        // question's coin string, parsed as an integer, and paints the button green. A miss paints
        // the tapped button red and the correct one green. A rightans outside "1" to "4" colours
        // nothing and adds nothing, but still advances.
        bt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click) {
                    // Example: with rightans "1", coin "5" and a round total of 10, the total
                    // becomes 15.
                    if (addQueModels.get(count).getRightans().equals("1")) {
                        bt_one.setBackgroundResource(R.drawable.countboxgreen);
                        coin = coin + Integer.parseInt(addQueModels.get(count).getCoin());
                        new_coin_count.setText("" + coin);
                    } else if (addQueModels.get(count).getRightans().equals("2")) {
                        bt_one.setBackgroundResource(R.drawable.countboxred);
                        bt_two.setBackgroundResource(R.drawable.countboxgreen);
                    } else if (addQueModels.get(count).getRightans().equals("3")) {
                        bt_one.setBackgroundResource(R.drawable.countboxred);
                        bt_three.setBackgroundResource(R.drawable.countboxgreen);
                    } else if (addQueModels.get(count).getRightans().equals("4")) {
                        bt_one.setBackgroundResource(R.drawable.countboxred);
                        bt_four.setBackgroundResource(R.drawable.countboxgreen);
                    }
                    // Cleared before the pause starts, so taps during the two seconds are ignored.
                    click = false;
                    next_que();
                }
            }
        });
        bt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click) {
                    // The label reads Result when currentno equals maxque, that is, when this is
                    // the last question.
                    if (currentno == maxque) {
                        bt_next.setText("Result");
                    } else {
                        bt_next.setText("Next");
                    }
                    if (addQueModels.get(count).getRightans().equals("1")) {
                        bt_one.setBackgroundResource(R.drawable.countboxgreen);
                        bt_two.setBackgroundResource(R.drawable.countboxred);
                    } else if (addQueModels.get(count).getRightans().equals("2")) {
                        coin = coin + Integer.parseInt(addQueModels.get(count).getCoin());
                        bt_two.setBackgroundResource(R.drawable.countboxgreen);
                        new_coin_count.setText("" + coin);
                    } else if (addQueModels.get(count).getRightans().equals("3")) {
                        bt_two.setBackgroundResource(R.drawable.countboxred);
                        bt_three.setBackgroundResource(R.drawable.countboxgreen);
                    } else if (addQueModels.get(count).getRightans().equals("4")) {
                        bt_two.setBackgroundResource(R.drawable.countboxred);
                        bt_four.setBackgroundResource(R.drawable.countboxgreen);
                    }
                    click = false;
                    next_que();
                }
            }
        });
        bt_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click) {
                    if (addQueModels.get(count).getRightans().equals("1")) {
                        bt_one.setBackgroundResource(R.drawable.countboxgreen);
                        bt_three.setBackgroundResource(R.drawable.countboxred);
                    } else if (addQueModels.get(count).getRightans().equals("2")) {
                        bt_two.setBackgroundResource(R.drawable.countboxgreen);
                        bt_three.setBackgroundResource(R.drawable.countboxred);
                    } else if (addQueModels.get(count).getRightans().equals("3")) {
                        coin = coin + Integer.parseInt(addQueModels.get(count).getCoin());
                        bt_three.setBackgroundResource(R.drawable.countboxgreen);
                        new_coin_count.setText("" + coin);
                    } else if (addQueModels.get(count).getRightans().equals("4")) {
                        bt_three.setBackgroundResource(R.drawable.countboxred);
                        bt_four.setBackgroundResource(R.drawable.countboxgreen);
                    }
                    click = false;
                    next_que();
                }
            }
        });
        bt_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click) {

                    if (addQueModels.get(count).getRightans().equals("1")) {
                        bt_one.setBackgroundResource(R.drawable.countboxgreen);
                        bt_four.setBackgroundResource(R.drawable.countboxred);
                    } else if (addQueModels.get(count).getRightans().equals("2")) {
                        bt_two.setBackgroundResource(R.drawable.countboxgreen);
                        bt_four.setBackgroundResource(R.drawable.countboxred);
                    } else if (addQueModels.get(count).getRightans().equals("3")) {
                        bt_three.setBackgroundResource(R.drawable.countboxgreen);
                        bt_four.setBackgroundResource(R.drawable.countboxred);
                    } else if (addQueModels.get(count).getRightans().equals("4")) {
                        coin = coin + Integer.parseInt(addQueModels.get(count).getCoin());
                        bt_four.setBackgroundResource(R.drawable.countboxgreen);
                        new_coin_count.setText("" + coin);
                    }
                    click = false;
                    next_que();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        dialog.setMessage("please wait.");
        dialog.show();
        // Fires once with the current data and again on every later change. The list is rebuilt
        // from scratch each time.
        queListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                addQueModels.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    AddQueModel addQueModel = snapshot.getValue(AddQueModel.class);
                    addQueModels.add(addQueModel);
                }
                // a category with fewer questions than its maximum ends after the last one
                maxque = Math.min(session.getMax_quiz_que(), addQueModels.size());
                // The dialog shown above stays up until the first snapshot or an error arrives.
                dialog.dismiss();
                // a later change or a restart keeps the question on screen
                if (currentno == 0) {
                    showNextQue();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // The shared databaseReference1 is repointed here to the user's own node. showNextQue and
        // onRewardedVideoAdClosed repoint it to the UserMeta root before writing.
        databaseReference1 = FirebaseDatabase.getInstance().getReference("UserMeta").child(user.getUid());
        metaListener = databaseReference1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Only the totalcoin and quizleft children update the screen. Other keys are
                // skipped.
                for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                    if (userSnapshot.getKey().equals("totalcoin")) {
                        coin_text.setText(userSnapshot.getValue().toString());
                    } else if (userSnapshot.getKey().equals("quizleft")) {
                        quiz_text.setText(userSnapshot.getValue().toString());
                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching while stopped stops updates to a hidden screen. onStart attaches fresh
        // listeners each time.
        databaseReference.removeEventListener(queListener);
        FirebaseDatabase.getInstance().getReference("UserMeta").child(user.getUid()).removeEventListener(metaListener);
    }

/**
 * Either ends the round or shows a new random question. It is called by the question listener, by
 * the question timer and by the answer pause.
 */
public void showNextQue(){
    // With an empty category maxque is 0, so the first call ends the round at once.
    if (currentno >= maxque) {

        // When an ad is ready, finishing is left to onRewardedVideoAdClosed.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            if (change) {
                change = false;
                bt_next.setText("Result");
                session.setWining("Wining Conis: " + coin);
                // Example: winnings 30, total 100 and current coin 20 write totalcoin 130 and coin
                // 50.
                int previose_coin = session.getTotal_coin();
                int new_coin = coin + previose_coin;
                coin = coin + session.getCurrent_coin();
                databaseReference1 = FirebaseDatabase.getInstance().getReference("UserMeta");
                UserMeta userMeta = new UserMeta(user.getUid(), "" + coin, "" + game_played, "" + new_coin, "" + session.getSpintime(), "" + quiz_left, "" + session.getUseramount());
                databaseReference1.child(user.getUid()).setValue(userMeta);
                session.setTotalcoin(""+new_coin);
                startActivity(new Intent(getApplicationContext(), SpinWining.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                // Closes this activity and those below it in the task, so back from the result
                // screen doesn't return here.
                finishAffinity();
            }
        }
    } else {
        // Picks an index in [0, size). For example, size 5 and a random value of 0.73 give 3.65,
        // which truncates to 3.
        double minm = 0;
        double maxm = addQueModels.size();
        double random_double = Math.random() * (maxm - minm) + minm;
        count = (int) random_double;
       boolean any=false;
        // numbers has currentno entries and currentno < maxque ≤ size, so an unused index exists.
        // A repeat draws again by recursion.
        for (int m = 0; m <numbers.size(); m++) {
            if(numbers.get(m)==count){
                any=true;
            }
        }
        if(any){
            showNextQue();
        }else{
            numbers.add(count);
        currentno++;
        // Clears the colours left by the previous answer.
        bt_one.setBackgroundResource(R.drawable.countbox);
        bt_two.setBackgroundResource(R.drawable.countbox);
        bt_three.setBackgroundResource(R.drawable.countbox);
        bt_four.setBackgroundResource(R.drawable.countbox);
        tx_que.setText("Que:- " + addQueModels.get(count).getQue());
        tx_ans_one.setText(addQueModels.get(count).getAnsone());
        tx_ans_two.setText(addQueModels.get(count).getAnstwo());
        tx_ans_three.setText(addQueModels.get(count).getAnsthree());
        tx_ans_four.setText(addQueModels.get(count).getAnsfour());
        // An image URL of "no", in any case with spaces trimmed, means no image. The timer then
        // starts at once.
        if (addQueModels.get(count).getmImageUrl().toLowerCase().trim().equals("no")) {
            im_image.setVisibility(View.GONE);
            ly_image_view.setVisibility(View.GONE);
            startQueTimer();
        } else {
            ly_image_view.setVisibility(View.VISIBLE);
            im_image.setVisibility(View.VISIBLE);
            // Until Picasso reports success or error the countdown hasn't started, so loading time
            // doesn't count against the question.
            tx_timer.setText("");
            p_bar.setVisibility(View.VISIBLE);
            Picasso.with(this).load(addQueModels.get(count).getmImageUrl()).fit().into(im_image, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    p_bar.setVisibility(View.GONE);
                    startQueTimer();
                }

                @Override
                public void onError() {
                    p_bar.setVisibility(View.GONE);
                    startQueTimer();
                }
            });

        }
        click = true;
    }
    }
}
    /**
     * A timeout moves on without adding coins, the same as a wrong answer but without colours.
     */
    public void startQueTimer() {

        timer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division, so 9,500 ms left shows as 9.
                tx_timer.setText("seconds remaining: " + l / 1000);
            }

            @Override
            public void onFinish() {
                showNextQue();
            }
        }.start();
    }

    /**
     * Cancelling the question timer stops it from also calling showNextQue and skipping a
     * question.
     */
    public void next_que() {
        // no timer yet while the first question's image is still loading
        if (timer != null) {
            timer.cancel();
        }
        // The two seconds leave the green and red colours on screen before the next question
        // replaces them.
        timer1 = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showNextQue();
            }
        }.start();
    }



    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The finish call after super keeps the custom transition for the exit.
        super.onBackPressed();
        // a question left behind gives no coins and opens no result
        if (timer != null) {
            timer.cancel();
        }
        if (timer1 != null) {
            timer1.cancel();
        }
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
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

    /**
     * Shares the same end-of-round steps and guard as showNextQue. Here the ad must be closed
     * before the coins are written.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        // Asks the helper to load a fresh ad for the next round.
        MRewardedVideoAd.mRewardedVideoAdcoinReload();
        if (change) {
            change = false;
            bt_next.setText("Result");
            session.setWining("Wining Conis: " + coin);
            int previose_coin = session.getTotal_coin();
            int new_coin = coin + previose_coin;
            coin = coin + session.getCurrent_coin();
            databaseReference1 = FirebaseDatabase.getInstance().getReference("UserMeta");
            UserMeta userMeta = new UserMeta(user.getUid(), "" + coin, "" + game_played, "" + new_coin, "" + session.getSpintime(), "" + quiz_left, "" + session.getUseramount());
            databaseReference1.child(user.getUid()).setValue(userMeta);
            session.setTotalcoin(""+new_coin);
            startActivity(new Intent(getApplicationContext(), SpinWining.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finishAffinity();
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // The same reload is triggered when the user leaves the app through the ad.
        MRewardedVideoAd.mRewardedVideoAdcoinReload();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Reloading after a failure lets a later round show an ad. Until then, showNextQue ends
        // the round directly.
        MRewardedVideoAd.mRewardedVideoAdcoinReload();
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Completing the video also triggers the reload.
        MRewardedVideoAd.mRewardedVideoAdcoinReload();
    }
}
