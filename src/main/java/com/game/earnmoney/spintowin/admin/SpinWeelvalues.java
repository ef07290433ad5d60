/*
 * Adds a spin wheel entry under the WheelData node and refuses an amount that is already stored.
 * onStart attaches a value listener that appends each stored entry's amount to the amount list.
 * The submit button checks that amount, URL and colour are filled and scans that list for an exact
 * text match. Only when no match is found does it push a new Wheeldata entry under a generated
 * key. onStop removes the listener.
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class SpinWeelvalues extends AppCompatActivity {
    ImageView home_slider_back;
    TextView title;
    EditText et_amount, et_url, et_color;
    Button bt_submit;
    private DatabaseReference databaseReference;
    /**
     * Amount strings of stored entries, used only for the duplicate check. It is recreated in
     * onStart and appended to by the listener.
     */
    ArrayList<String> amount;
    /**
     * Held so that onStop can remove the listener added in onStart.
     */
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
        setContentView(R.layout.activity_spin_weelvalues);
        title = findViewById(R.id.title);
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        title.setText("Add Spin Weel values");

        databaseReference = FirebaseDatabase.getInstance().getReference("WheelData");
        et_amount = findViewById(R.id.et_amount);
        et_url = findViewById(R.id.et_url);
        et_color = findViewById(R.id.et_color);
        bt_submit = findViewById(R.id.bt_submit);

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fields are checked in the order amount, URL, colour, and only the first empty
                // one is flagged and focused.
                if (et_amount.getText().toString().equals("")) {
                    et_amount.setError("Cant be balnk");
                    et_amount.requestFocus();
                } else if (et_url.getText().toString().equals("")) {
                    et_url.setError("Cant be Blank");
                    et_url.requestFocus();
                } else if (et_color.getText().toString().equals("")) {
                    et_color.setError("Cant be balnk");
                    et_color.requestFocus();
                } else {
                    boolean adde = false;
                    // Matching is exact string equality; for example, 10 and 10.0, or 10 with a
                    // trailing space, count as different amounts.
                    for (int i = 0; i < amount.size(); i++) {
                        if (et_amount.getText().toString().equals(amount.get(i))) {
                            adde = true;
                        }
                    }
                    if (adde) {
                        et_amount.setError("Value alrady added");
                        Toast.makeText(getApplicationContext(), "Value alrady added", Toast.LENGTH_LONG).show();
                    } else {
                        // Wheeldata is built from the amount, URL and colour text in that order,
                        // with no format check on any of them.
                        Wheeldata wheeldata = new Wheeldata(et_amount.getText().toString(), et_url.getText().toString(), et_color.getText().toString());
                        // push() creates a new unique key, so each submit adds a child instead of
                        // overwriting one.
                        String key = databaseReference.push().getKey();
                        databaseReference.child(key).setValue(wheeldata);
                        // The toast appears as soon as the write is issued, before the database
                        // confirms it.
                        Toast.makeText(getApplicationContext(), "Data Saved Sucessfully", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        amount = new ArrayList<>();
        wheelListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Every child under WheelData is read as Wheeldata and only its amount is
                    // kept.
                    Wheeldata wheeldata = postSnapshot.getValue(Wheeldata.class);
                    amount.add(wheeldata.getAmount());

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
        // Removes the listener added in onStart.
        databaseReference.removeEventListener(wheelListener);
    }
}
