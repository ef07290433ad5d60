/*
 * Edits one child of the "Contests" database node. The launching intent supplies the child key and
 * its current values, which prefill the form, and Save writes the form back over that child.
 * Validation runs on every click before any write. The screen stays open after saving, and back
 * leaves with a reverse slide animation.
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Editcontest extends AppCompatActivity {
    private DatabaseReference databaseReference;
    /**
     * Copies of the intent extras. node_key names the child that Save overwrites, and the others
     * only prefill the form; edits are read back from the EditTexts, not from these.
     */
    String node_key,name,entrycoin,part,time,total;
    EditText contect_name,entry_amount,total_part_amount,total_part,quiz_time,quiz_que;
    Button save;
    TextView title;
    ImageView home_slider_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contest);

        title=findViewById(R.id.title);
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title.setText("Add Contest");

        contect_name=findViewById(R.id.contect_name);
        entry_amount=findViewById(R.id.entry_amount);
        total_part_amount=findViewById(R.id.total_part_amount);
        total_part=findViewById(R.id.total_part);
        quiz_time=findViewById(R.id.quiz_time);
        quiz_que=findViewById(R.id.quiz_que);
        save=findViewById(R.id.save);
// getStringExtra returns null for a missing key, and setText shows null as an empty field. The
// question count goes straight into its field without a stored copy.
try{
    node_key=getIntent().getStringExtra("node_key");
    name=getIntent().getStringExtra("name");
    entrycoin=getIntent().getStringExtra("entrycoin");
    part=getIntent().getStringExtra("part");
    time=getIntent().getStringExtra("time");
    total=getIntent().getStringExtra("total");
    contect_name.setText(name);
    entry_amount.setText(entrycoin);
    total_part_amount.setText(total);
    total_part.setText(part);
    quiz_time.setText(time);
    quiz_que.setText(getIntent().getStringExtra("quiz_que"));

}catch (Exception e){

}
        // Fields are checked in screen order, and checking stops at the first empty one, so only
        // that field gets the error and focus. For example, with the name filled but the entry
        // amount empty, only entry_amount is flagged and nothing is written. The question count
        // field is not checked, so an empty value is saved as it is.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (contect_name.getText().toString().equals("")) {
                    contect_name.setError("Can't be blank");
                    contect_name.requestFocus();
                } else if (entry_amount.getText().toString().equals("")) {
                    entry_amount.setError("Can't be blank");
                    entry_amount.requestFocus();
                } else if (total_part_amount.getText().toString().equals("")) {
                    total_part_amount.setError("Can't be blank");
                    total_part_amount.requestFocus();
                } else if (total_part.getText().toString().equals("")) {
                    total_part.setError("Can't be blank");
                    total_part.requestFocus();
                } else if (quiz_time.getText().toString().equals("")) {
                    quiz_time.setError("Can't be blank");
                    quiz_time.requestFocus();
                } else {

                    // setValue replaces the whole child under node_key with the model, so any
                    // property of that child that the model does not carry is dropped.
                    databaseReference = FirebaseDatabase.getInstance().getReference("Contests");
                    // The argument order follows the ContestModel constructor: name, entry coins,
                    // total amount, participant count, time, question count.
                    ContestModel contestModel = new ContestModel(contect_name.getText().toString(), entry_amount.getText().toString(), total_part_amount.getText().toString(), total_part.getText().toString(), quiz_time.getText().toString(), quiz_que.getText().toString());
                    databaseReference.child(node_key).setValue(contestModel);
                    // The toast shows as soon as the write is issued, without waiting for the
                    // returned task to complete.
                    Toast.makeText(getApplicationContext(), "Data Saved Sucessfully", Toast.LENGTH_LONG).show();
                }

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the left_to_right/right_to_left pair, the reverse of the enter/exit pair used when
        // these admin screens are opened, and then closes the activity.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }
}
