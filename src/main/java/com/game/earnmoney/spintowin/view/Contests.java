/*
 * Lists the contests stored under "Contests" and shows the user's coin total and quizzes left from
 * their UserMeta node. onStart builds a fresh list and adapter and attaches two live listeners;
 * onStop removes both, so data flows in only while the screen is visible. The coin listener copies
 * totalcoin into the shared Session. playnow then reads that total to charge an entry amount,
 * writes back the user's whole UserMeta record, and opens the quiz with the chosen contest's name
 * and question count. The quiz button opens the categories screen instead.
 */
package com.game.earnmoney.spintowin.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.game.earnmoney.spintowin.Adclient;
import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.Session;
import com.game.earnmoney.spintowin.adapter.ContestsAdapter;
import com.game.earnmoney.spintowin.model.ContestModel;
import com.game.earnmoney.spintowin.model.UserMeta;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class Contests extends AppCompatActivity {

    Button bt_quiz;
    private AdView mAdView;
    Session session;
    FirebaseUser user;
    private DatabaseReference databaseReference;
    private DatabaseReference databaseReference1;
    private DatabaseReference databaseReference2;
    /**
     * Raw list shared with the adapter by reference; the listener changes it in place and then
     * notifies the adapter.
     */
    List contestList;
    RecyclerView mRecyclerView;
    ContestsAdapter adapter;
    TextView quiz_text,coin_text;
    /**
     * Held in fields so onStop can detach the same listener objects it attached.
     */
    ValueEventListener contestListener, metaListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contests);

        bt_quiz= findViewById(R.id.bt_quiz);
        mAdView=findViewById(R.id.adView);
        mAdView.loadAd(Adclient.getClient(this));
        // Session is the Application object, so the coin counts set on it are shared across
        // screens.
        session = (Session) getApplicationContext();
        // A signed-in user is required: onStart and playnow call getUid on it with no null check.
        user = FirebaseAuth.getInstance().getCurrentUser();
        databaseReference = FirebaseDatabase.getInstance().getReference("Contests");

        mRecyclerView= findViewById(R.id.recyclerView);
        quiz_text= findViewById(R.id.quiz_text);
        coin_text= findViewById(R.id.coin_text);
        bt_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Quizcategories.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new list and adapter on each start, so coming back to the screen does not keep entries
        // from the last visit.
        contestList = new ArrayList<>();
        adapter = new ContestsAdapter(this, contestList);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);

        contestListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot)
            {
                // Each snapshot carries the whole Contests node, so the list is emptied and
                // rebuilt from it instead of being appended to.
                contestList.clear();
                adapter.notifyDataSetChanged();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren())
                {
                    ContestModel post = postSnapshot.getValue(ContestModel.class);
                    contestList.add(post);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


        // Kept in a field because onStop removes metaListener from this reference.
        databaseReference1= FirebaseDatabase.getInstance().getReference("UserMeta").child(user.getUid());
        metaListener = databaseReference1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot)
            {
                // Only the totalcoin and quizleft children are used; every other key is skipped.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren())
                {
                    if(postSnapshot.getKey().equals("totalcoin"))
                    {
                        coin_text.setText(postSnapshot.getValue().toString());
                        // totalcoin must parse as an int or NumberFormatException is thrown here.
                        // This Session copy is the figure playnow subtracts the entry amount from.
                        session.setTotal_coin(Integer.parseInt(postSnapshot.getValue().toString()));
                    }else if(postSnapshot.getKey().equals("quizleft"))
                    {
                        quiz_text.setText(postSnapshot.getValue().toString());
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
        databaseReference.removeEventListener(contestListener);
        databaseReference1.removeEventListener(metaListener);
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }

    /**
     * Takes the chosen contest's fields as strings. Example: a Session total of 500 and
     * entryamount "50" give coins 450, which becomes totalcoin in the record written below.
     * entryamount must parse, or parseInt throws before anything is written; quiz_que is parsed
     * only after the write.
     */
    public void playnow(String position, String contestname, String quiz_que, String entryamount) {
        databaseReference2= FirebaseDatabase.getInstance().getReference("UserMeta");
        int coins=session.getTotal_coin()-Integer.parseInt(entryamount);
        Toast.makeText(getApplicationContext(),position+"  "+coins,Toast.LENGTH_LONG).show();
        // Every other field is copied from Session, so the node written is Session's current view
        // plus the new total; setValue replaces the user's whole node with it.
        UserMeta userMeta = new UserMeta(user.getUid(),session.getCurrent_coin()+"",
                session.getGame_played()+"",coins+"",session.getSpintime()+"",session.getQuizleft()+"",
                session.getUseramount()+"");
        databaseReference2.child(user.getUid()).setValue(userMeta);
        // Set before QuizQue starts, so Session already holds the contest's name and question
        // limit when that screen opens.
        session.setQuiz_catgory_name(contestname);
        session.setMax_quiz_que(Integer.parseInt(quiz_que));
        startActivity(new Intent(getApplicationContext(),QuizQue.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
