/*
 * Edits one wheel value. The launching intent supplies the child key and its amount, image URL and
 * color, which prefill three fields, and Update overwrites that child of "WheelData". While the
 * screen is started, a value listener collects every amount on the wheel into a list. The Update
 * check uses that list to refuse an amount already held by another entry. A successful update
 * closes the screen.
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

public class ManageSpinValues extends AppCompatActivity {
    TextView title;
    EditText et_amount, et_url, et_color;
    /**
     * Raw amounts of all wheel entries. The onStart listener fills this list and the duplicate
     * check on Update reads it.
     */
    ArrayList<String> amount;
    Button bt_submit;
    private DatabaseReference databaseReference;
    /**
     * stored_amount is the entry's amount as it was when the screen opened. The duplicate check
     * uses it to let the entry keep its own value.
     */
    String node_key, stored_amount, image, color;
    ImageView home_slider_back;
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
            public void onClick(View v) {
                onBackPressed();
            }
        });
        try {
            node_key = getIntent().getStringExtra("node_key");
            stored_amount = getIntent().getStringExtra("amount");
            image = getIntent().getStringExtra("image");
            color = getIntent().getStringExtra("color");
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        title.setText("Manage Spin Weel values");
        databaseReference = FirebaseDatabase.getInstance().getReference("WheelData");
        et_amount = findViewById(R.id.et_amount);
        et_url = findViewById(R.id.et_url);
        et_color = findViewById(R.id.et_color);
        et_amount.setText(stored_amount);
        et_url.setText(image);
        et_color.setText(color);
        bt_submit = findViewById(R.id.bt_submit);
        // The button text is set to Update here; its click overwrites an existing child.
        bt_submit.setText("Update");
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The order of checks is amount, image URL, color. Only the first empty field is
                // flagged, and nothing is written.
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

                    // reject an amount that is already on the wheel; the entry's own amount may stay
                    boolean already = false;
                    // Example: with amounts 10, 50 and 100 on the wheel and stored_amount 50,
                    // typing 100 sets already, while typing 50 or 75 does not. The comparison is
                    // on exact text, so "50" and "50.0" count as different. If no snapshot has
                    // arrived yet, the list is empty and no amount is rejected.
                    for (int i = 0; i < amount.size(); i++) {
                        if (et_amount.getText().toString().equals(amount.get(i)) && !amount.get(i).equals(stored_amount)) {
                            already = true;
                        }
                    }
                    if (already) {
                        et_amount.setError("Value alrady added");
                        Toast.makeText(getApplicationContext(), "Value alrady added", Toast.LENGTH_LONG).show();
                    } else {

                        // Wheeldata takes amount, image URL and color in that order. setValue
                        // replaces the whole child under node_key.
                        Wheeldata wheeldata = new Wheeldata(et_amount.getText().toString(), et_url.getText().toString(), et_color.getText().toString());
                        databaseReference.child(node_key).setValue(wheeldata);
                        Toast.makeText(getApplicationContext(), "Data Saved Sucessfully", Toast.LENGTH_LONG).show();
                        // Leaves right after issuing the write, without waiting for the returned
                        // task to complete.
                        onBackPressed();
                    }
                }


            }


        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh list is made each time the screen starts, so amounts from an earlier visit are
        // not carried over.
        amount = new ArrayList<>();
        // The callback adds each child's raw amount. The list therefore holds the values
        // themselves, unlike the numbered labels in ManageSpinData, which is what the text
        // comparison on Update needs.
        wheelListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Wheeldata wheeldatam = snapshot.getValue(Wheeldata.class);
                    amount.add(wheeldatam.getAmount());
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
        // Removes the listener added in onStart, so the amount list stops changing after the
        // screen stops.
        databaseReference.removeEventListener(wheelListener);
    }
}
