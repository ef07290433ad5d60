/*
 * Adds a new quiz category under the QuizCategory node after checking that its name is not already
 * in use. onStart attaches two value listeners, one on Contests and one on QuizCategory. Both
 * append names into the shared catname list, so a new name is compared against contest names as
 * well as category names. The add button checks that the name and question count are filled and
 * scans catname for an exact match. Only when no match is found does it push a QuizModel under a
 * newly generated key. onStop removes both listeners.
 */
package com.game.earnmoney.spintowin.admin;

import android.os.Bundle;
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

public class QuizCat extends AppCompatActivity {
    Button bt_add;
    EditText c_name, c_que;
    ImageView home_slider_back;
    TextView title;
    /**
     * Names already in use, filled by both listeners. Each click reads it, so the check knows only
     * the names delivered up to that moment.
     */
    ArrayList<String> catname;
    private DatabaseReference databaseReference;
    private DatabaseReference databaseReference1;
    /**
     * Held so that onStop can remove each listener from the reference it was added to.
     */
    private ValueEventListener contestListener, categoryListener;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_cat);
        title = findViewById(R.id.title);
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        title.setText("Add Quiz Category");

        c_name = findViewById(R.id.c_name);
        c_que = findViewById(R.id.c_que);
        bt_add = findViewById(R.id.bt_add);
        databaseReference = FirebaseDatabase.getInstance().getReference("Contests");
        databaseReference1 = FirebaseDatabase.getInstance().getReference("QuizCategory");

        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (c_name.getText().toString().equals("")) {
                    c_name.setError("Can't Blank");
                    c_name.requestFocus();
                } else if (c_que.getText().toString().equals("")) {
                    c_que.setError("Can't Blank");
                    c_que.requestFocus();
                } else {
                    boolean adde = false;
                    // The comparison uses equals, so it is exact and case-sensitive; for example,
                    // Sports and sports count as different names. The loop does not stop early and
                    // only sets the flag.
                    for (int i = 0; i < catname.size(); i++) {
                        if (c_name.getText().toString().equals(catname.get(i))) {
                            adde = true;
                        }
                    }
                    if (adde) {
                        c_name.setError("Catogry alrady added");
                        Toast.makeText(getApplicationContext(), "Catogry alrady added", Toast.LENGTH_LONG).show();
                    } else {
                        // The new model gets the entered name, the literal "0" and the entered
                        // question count, all as strings.
                        QuizModel quizModel = new QuizModel(c_name.getText().toString(), "0", c_que.getText().toString());
                        // push() generates a unique, time-ordered key on the device, so no read is
                        // needed before the write. The QuizCategory value listener then fires
                        // again with the updated node.
                        String key = databaseReference1.push().getKey();
                        databaseReference1.child(key).setValue(quizModel);
                        Toast.makeText(getApplicationContext(), "Data Saved Sucessfully", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new list is created on each start, and both listeners below append to it rather than
        // replacing it.
        catname = new ArrayList<>();
        contestListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Contest children are read as ContestModel and only the contest name is kept,
                    // so contest names also block category names.
                    ContestModel category = postSnapshot.getValue(ContestModel.class);
                    catname.add(category.getContestname());

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        categoryListener = databaseReference1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    QuizModel category = postSnapshot.getValue(QuizModel.class);
                    // Category children contribute their name through getName.
                    catname.add(category.getName());

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both listeners are removed, matching the two added in onStart.
        databaseReference.removeEventListener(contestListener);
        databaseReference1.removeEventListener(categoryListener);
    }
}
