/*
 * Lists the quiz categories stored under QuizCategory. On a tap it opens one of two screens,
 * chosen by the Session flag isManage_quiz_que, and the same flag picks the title at creation.
 * onStart shows a progress dialog and attaches a value listener that rebuilds the row labels, the
 * parsed models and the node keys in matching order, sets a new adapter and dismisses the dialog.
 * onStop removes the listener. When the flag is set, only the category name is passed on;
 * otherwise the node key, name, getMaxque value and status are passed so that the category itself
 * can be edited.
 */
package com.game.earnmoney.spintowin.admin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.Session;
import com.game.earnmoney.spintowin.model.QuizModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class QuizCatgory extends AppCompatActivity {
    TextView title;
    ImageView home_slider_back;
    ListView spinlist;
    private DatabaseReference databaseReference;
    Session session;
    ArrayList<QuizModel> quizModels = new ArrayList<>();
    ArrayList<String> data = new ArrayList<>();
    ArrayList<String> node_key;
    private ProgressDialog dialog;
    private ValueEventListener categoryListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_catgory);
        // The application object is cast to Session, which succeeds only if the app's Application
        // class is Session; otherwise a ClassCastException is thrown.
        session = (Session) getApplicationContext();
        title = findViewById(R.id.title);
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The flag is read here once for the title and again on every tap, so each use sees its
        // value at that moment.
        if (session.isManage_quiz_que()) {
            title.setText("Manage Quiz Que");
        } else {
            title.setText("Manage Quiz Catgory.");
        }
        dialog = new ProgressDialog(this);
        spinlist = findViewById(R.id.spinlist);
        databaseReference = FirebaseDatabase.getInstance().getReference("QuizCategory");

        spinlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A position indexes quizModels and node_key together, which holds because
                // onDataChange appends to both in the same iteration.
                if (session.isManage_quiz_que()) {
                    Intent intent = new Intent(getApplicationContext(), ManageQuizQue.class);
                    intent.putExtra("name", quizModels.get(position).getName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);

                } else {
                    Intent intent = new Intent(getApplicationContext(), ManageQuizCat.class);
                    // The extra names differ from the getters: the getMaxque value is sent as que
                    // and the getStatus value as active.
                    intent.putExtra("node_key", node_key.get(position));
                    intent.putExtra("name", quizModels.get(position).getName());
                    intent.putExtra("que", quizModels.get(position).getMaxque());
                    intent.putExtra("active", quizModels.get(position).getStatus());
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter, R.anim.exit);
                }


            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The dialog is shown on every start and is closed only by one of the listener callbacks.
        dialog.setMessage("please wait.");
        dialog.show();
        categoryListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // quizModels and data are fields that live across snapshots, so they are cleared
                // here. node_key is created fresh instead.
                quizModels.clear();
                data.clear();
                node_key = new ArrayList<>();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    node_key.add(postSnapshot.getKey());
                    QuizModel category = postSnapshot.getValue(QuizModel.class);
                    // Rows are numbered from 1, e.g. the second category shows as "2. Name".
                    data.add((data.size() + 1) + ". " + category.getName());
                    quizModels.add(category);

                }

                // A fresh adapter over data is set for each snapshot, so the list mirrors the
                // latest category set.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item, data);
                spinlist.setAdapter(dataAdapter);
                dialog.dismiss();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a read failure the dialog is closed and the database's error text is shown;
                // the previous rows stay in place.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the listener added in onStart, so only one is attached per visible period.
        databaseReference.removeEventListener(categoryListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the left-to-right animation pair to this closing screen.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }
}
