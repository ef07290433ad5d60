/*
 * Shows the contests stored under the Contests node as a tappable list and opens the contest
 * editor for the tapped row. onStart shows a progress dialog and attaches a value listener. Each
 * snapshot rebuilds the contest list, the key list and the row labels together, replaces the
 * adapter and dismisses the dialog. Tapping a row reads the same position from node_key and
 * contestList and passes the key and the contest's fields to Editcontest as extras. onStop
 * detaches the listener, so the list is loaded again on the next start, for example after
 * returning from the editor.
 */
package com.game.earnmoney.spintowin.admin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.model.ContestModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Managecontest extends AppCompatActivity {
    TextView title;
    ImageView home_slider_back;
    /**
     * Row labels for the list adapter. Index i here matches index i in contestList and
     * node_key.
     */
    ArrayList<String> data = new ArrayList<>();
    ListView spinlist;
    private DatabaseReference databaseReference;
    private ProgressDialog dialog;
    /**
     * Contests parsed from the latest snapshot. It stays null until the first onDataChange and is
     * replaced with a new list on every update rather than cleared.
     */
    ArrayList<ContestModel> contestList;
    /**
     * Database keys of the listed contests, in the same order as contestList, so a list
     * position maps back to the node to edit.
     */
    ArrayList<String> node_key;
    /**
     * Kept so that onStop removes exactly the listener that onStart added. Firebase keeps calling
     * a value listener until it is removed.
     */
    private ValueEventListener contestListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managecontest);
        databaseReference = FirebaseDatabase.getInstance().getReference("Contests");
        title = findViewById(R.id.title);
        spinlist = findViewById(R.id.spinlist);


        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        title.setText("Manage Quiz Catgory");
        dialog = new ProgressDialog(this);
        spinlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getApplicationContext(), Editcontest.class);
                // The same position indexes node_key and contestList. This works only because
                // onDataChange appends to both lists in the same step.
                intent.putExtra("node_key", node_key.get(position));
                // Extras are keyed by plain strings, so the receiving activity has to read the
                // same names: name, entrycoin, part, time, total and quiz_que.
                intent.putExtra("name", contestList.get(position).getContestname());
                intent.putExtra("entrycoin", contestList.get(position).getEntryamount());
                intent.putExtra("part", contestList.get(position).getTotalpart());
                intent.putExtra("time", contestList.get(position).getQuiztime());
                intent.putExtra("total", contestList.get(position).getTotalpartamount());
                intent.putExtra("quiz_que", contestList.get(position).getQuiz_que());

                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);


            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        dialog.setMessage("please wait.");
        // The dialog is shown on every start and is closed only by one of the two listener
        // callbacks below.
        dialog.show();
        contestListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // contestList and node_key are replaced with new lists, while data is cleared in
                // place. All three end with one entry per child, in snapshot order.
                contestList = new ArrayList<>();
                node_key = new ArrayList<>();
                data.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    node_key.add(postSnapshot.getKey());
                    // getValue maps the child onto ContestModel through the Firebase data mapper,
                    // which matches stored keys to the model's property names.
                    ContestModel contest = postSnapshot.getValue(ContestModel.class);
                    data.add(contest.getContestname());
                    contestList.add(contest);


                }

                // A new adapter is set on every snapshot, so the list shows the rows of the latest
                // data only; for example, three children give three rows labelled by contest name.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item, data);
                spinlist.setAdapter(dataAdapter);
                dialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                dialog.dismiss();
                // On a read failure the dialog is closed and the database's error text is shown,
                // and the list keeps whatever it showed before.
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart: each start adds one listener and each stop removes it, so no more
        // than one is attached while the screen is visible.
        databaseReference.removeEventListener(contestListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the left-to-right animation pair to this closing screen in place of the default
        // transition.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }
}
