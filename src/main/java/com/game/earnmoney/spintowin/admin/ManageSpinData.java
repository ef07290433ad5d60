/*
 * Shows every child of "WheelData" as a numbered list of amounts. A tap opens ManageSpinValues
 * with the tapped entry's key, amount, image and color as extras. A value listener attached in
 * onStart rebuilds the key list, the parsed Wheeldata list and the labels from each snapshot, and
 * onStop removes it. The row position indexes both the key list and the data list, since all three
 * lists are filled in one loop.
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class ManageSpinData extends AppCompatActivity {
    ListView spinlist;
    private DatabaseReference databaseReference;
    private ProgressDialog dialog;
    TextView title;
    ImageView home_slider_back;
    /**
     * node_key holds child keys. amount holds display labels, not raw amounts, so a tap reads the
     * raw value from wheeldata.
     */
    ArrayList<String> node_key, amount;
    List<Wheeldata> wheeldata;
    /**
     * Label counter, reset to 1 for every snapshot.
     */
    int i = 1;
    private ValueEventListener wheelListener;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_spin_data);
        title=findViewById(R.id.title);
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title.setText("Manage Spin Weel values");
        // Created once here and shown again in each onStart. It stays up until a snapshot arrives
        // or the read fails.
        dialog = new ProgressDialog(this);
        spinlist = findViewById(R.id.spinlist);
        databaseReference = FirebaseDatabase.getInstance().getReference("WheelData");

        spinlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after a snapshot has filled node_key and wheeldata. The adapter
                // and both lists are replaced in the same callback, so a position always has a
                // matching entry in each.
                Intent i = new Intent(getApplicationContext(), ManageSpinValues.class);
                i.putExtra("node_key", node_key.get(position));
                i.putExtra("amount", wheeldata.get(position).getAmount());
                i.putExtra("image", wheeldata.get(position).getImage());
                i.putExtra("color", wheeldata.get(position).getColor());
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
        wheelListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The lists are made afresh for each snapshot, so every value is listed once.
                node_key = new ArrayList<>();
                amount = new ArrayList<>();
                wheeldata = new ArrayList<>();
                i = 1;
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    node_key.add(snapshot.getKey());
                    Wheeldata wheeldatam = snapshot.getValue(Wheeldata.class);
                    // For example, a second child with amount "50" is shown as "2. 50".
                    amount.add(i + ". " + wheeldatam.getAmount());
                    wheeldata.add(wheeldatam);
                    i++;
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item, amount);
                spinlist.setAdapter(arrayAdapter);
                // Dismissed after the adapter is set, or by onCancelled on a read error.
                dialog.dismiss();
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
        // Detaches the onStart listener so no snapshot updates the list after the screen stops.
        databaseReference.removeEventListener(wheelListener);
    }
}
