/*
 * Lists the questions stored under the database node named by the "name" intent extra and opens
 * the editing screen for the one tapped. onStart attaches a live listener that rebuilds three
 * parallel structures from each snapshot: the child keys, the parsed question models and the
 * numbered labels shown in the list. onStop detaches that listener, so the list follows the
 * database only while the screen is visible. A tap uses the row position to index the keys and the
 * models. This works because all three are filled in the same loop.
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
import com.game.earnmoney.spintowin.model.AddQueModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class ManageQuizQue extends AppCompatActivity {
    ListView spinlist;
    Session session;
    TextView title;
    private ProgressDialog dialog;
    /**
     * Parallel to addQueModels and the list rows: index n in each refers to the same database
     * child.
     */
    ArrayList<String> node_key;
    ArrayList<AddQueModel> addQueModels = new ArrayList<>();
    private DatabaseReference databaseReference;
    ArrayList<String> data = new ArrayList<>();
    ImageView home_slider_back;
    /**
     * Running question number for the labels, reset to 1 for each snapshot.
     */
    int i = 1;
    private ValueEventListener queListener;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_quiz_que);
        session = (Session) getApplicationContext();
        title = findViewById(R.id.title);
        spinlist = findViewById(R.id.spinlist);
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The title depends on a flag held in the application-wide Session object.
        if (session.isManage_quiz_que()) {
            title.setText("Manage Quiz Que");
        } else {
            title.setText("Manage Quiz Catgory.");
        }
        dialog = new ProgressDialog(this);
        try {
            name = getIntent().getStringExtra("name");
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // The node path comes from the extra, so this screen can list any node whose children
        // parse as AddQueModel.
        databaseReference = FirebaseDatabase.getInstance().getReference(name);

        spinlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every field of the tapped question, plus its key and the node name, goes along
                // as an extra. The next screen can then prefill its form and write back to the
                // same child.
                Intent i = new Intent(getApplicationContext(), ManagetQuizQue.class);
                i.putExtra("name", name);
                i.putExtra("node_key", node_key.get(position));
                i.putExtra("que", addQueModels.get(position).getQue());
                i.putExtra("ans1", addQueModels.get(position).getAnsone());
                i.putExtra("ans2", addQueModels.get(position).getAnstwo());
                i.putExtra("ans3", addQueModels.get(position).getAnsthree());
                i.putExtra("ans4", addQueModels.get(position).getAnsfour());
                i.putExtra("ansr", addQueModels.get(position).getRightans());
                i.putExtra("coin", addQueModels.get(position).getCoin());
                i.putExtra("image", addQueModels.get(position).getmImageUrl());
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        dialog.setMessage("please wait.");
        dialog.show();
        // addValueEventListener delivers the current data once and then again after every change
        // under the node. This callback can therefore run many times while the screen is visible.
        queListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Reset so the list is built from this snapshot alone. i restarts the 1-based
                // numbering.
                addQueModels.clear();
                data.clear();
                node_key = new ArrayList<>();
                i = 1;
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    node_key.add(snapshot.getKey());
                    AddQueModel addQueModel = snapshot.getValue(AddQueModel.class);
                    // The third child returned by the snapshot becomes "Que 3:- " followed by its
                    // question text. Numbering follows the order in which the snapshot returns
                    // children.
                    data.add("Que " + i + ":- " +addQueModel.getQue());
                    addQueModels.add(addQueModel);
                    i++;
                }
                // The dialog is dismissed when a snapshot arrives, or by onCancelled on a read error.
                dialog.dismiss();
                // A new adapter is set for every snapshot, which replaces all previous rows.
                ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item, data);
                spinlist.setAdapter(arrayAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the listener added in onStart, so returning to the screen attaches exactly
        // one listener again.
        databaseReference.removeEventListener(queListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }
}
