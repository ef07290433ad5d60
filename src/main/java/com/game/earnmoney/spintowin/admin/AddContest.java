/*
 * Collects a contest's name, entry amount, participant count and amount, time and question count,
 * and adds it as a new child of the "Contests" node. Before saving, the name is compared against
 * every name read from both "Contests" and "QuizCategory". Those names arrive through two
 * listeners that onStart attaches and onStop removes, and they fill the shared catname list that
 * the save handler reads. All six fields are required and are checked in form order; the first
 * blank one gets the error and the focus.
 */
package com.game.earnmoney.spintowin.admin;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.model.ContestModel;
import com.game.earnmoney.spintowin.model.QuizModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class AddContest extends AppCompatActivity {
    TextView title ;
    ImageView home_slider_back ;

    EditText contect_name, entry_amount, total_part, total_part_amount, quiz_time, quiz_que;
    Button save;
    /**
     * Names of existing contests and quiz categories. It is replaced with a new list in each
     * onStart and only appended to by the listeners, so a name may appear more than once, which
     * does not change the membership test.
     */
    ArrayList<String> catname;
    private DatabaseReference databaseReference;
    private DatabaseReference databaseReference1;
    /**
     * Kept so onStop can detach exactly the listeners that onStart attached.
     */
    private ValueEventListener contestListener, categoryListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contest);
        databaseReference = FirebaseDatabase.getInstance().getReference("Contests");
        databaseReference1 = FirebaseDatabase.getInstance().getReference("QuizCategory");

        title = findViewById(R.id.title);
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title.setText("Add Contest");

        contect_name = findViewById(R.id.contect_name);
        entry_amount = findViewById(R.id.entry_amount);
        total_part_amount = findViewById(R.id.total_part_amount);
        total_part = findViewById(R.id.total_part);
        quiz_time = findViewById(R.id.quiz_time);
        quiz_que = findViewById(R.id.quiz_que);

        save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chain stops at the first empty field; for example, with the name filled but
                // the entry amount empty, only the entry amount is flagged and nothing is saved.
                if (contect_name.getText().toString().equals("")){
                    contect_name.setError("Can't be blank");
                    contect_name.requestFocus();
                }else if (entry_amount.getText().toString().equals("")){
                    entry_amount.setError("Can't be blank");
                    entry_amount.requestFocus();
                }else if (total_part_amount.getText().toString().equals("")){
                    total_part_amount.setError("Can't be blank");
                    total_part_amount.requestFocus();
                }else if (total_part.getText().toString().equals("")){
                    total_part.setError("Can't be blank");
                    total_part.requestFocus();
                }else if (quiz_time.getText().toString().equals("")){
                    quiz_time.setError("Can't be blank");
                    quiz_time.requestFocus();
                }else if (quiz_que.getText().toString().equals("")){
                    quiz_que.setError("Can't be blank");
                    quiz_que.requestFocus();
                }else{

                    // Reject names already used by a contest or a quiz category
                    Boolean check = false;
                    // Exact, case-sensitive match, so "Daily" and "daily" count as different
                    // names. The loop has no break, but any match leaves check true.
                    for (int i=0; i<catname.size();i++){
                        if (contect_name.getText().toString().equals(catname.get(i))){
                            check=true;
                        }
                    }

                    if (check){
                        contect_name.setError("Catogry alrady added");
                        Toast.makeText(getApplicationContext(), "Catogry alrady added", Toast.LENGTH_LONG).show();
                    }else{
                        // All six values are stored as strings exactly as typed; no number parsing
                        // happens here.
                        ContestModel model = new ContestModel(contect_name.getText().toString(),
                                entry_amount.getText().toString() ,
                                total_part_amount.getText().toString() ,
                                total_part.getText().toString() ,
                                quiz_time.getText().toString() ,
                                quiz_que.getText().toString() );

                        // Each save gets a new push key, so contests are keyed by generated ids
                        // rather than by name; the duplicate test above is what keeps names apart.
                        String Id = databaseReference.push().getKey();

                        databaseReference.child(Id).setValue(model);

                        Toast.makeText(getApplicationContext(), "Data Saved Sucessfully", Toast.LENGTH_LONG).show();
                    }

                }

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A fresh list on each start, so names gathered before the previous onStop are dropped
        // before the listeners refill it.
        catname = new ArrayList<>();

        contestListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Runs once with the current contents and again on each change to "Contests",
                // adding every contest name each time.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    ContestModel model = snapshot.getValue(ContestModel.class);
                    catname.add(model.getContestname());

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        categoryListener = databaseReference1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Category names go into the same list, so a contest cannot take a name already
                // used by a quiz category.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    QuizModel model = snapshot.getValue(QuizModel.class);
                    catname.add(model.getName());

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
        // Detaching here stops updates to catname while the activity is not visible; onStart
        // attaches new listeners.
        databaseReference.removeEventListener(contestListener);
        databaseReference1.removeEventListener(categoryListener);
    }
}
