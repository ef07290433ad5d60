/*
 * Fills three fields from the intent extras and then lets the admin either overwrite or delete the
 * same database child. The reference is set once in onCreate, before either button listener can
 * run, and both actions use the node_key read at start-up. Delete closes the screen at once. Save
 * leaves it open so further edits can be written over the same child.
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
import com.game.earnmoney.spintowin.model.QuizModel;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Edits or deletes one child of "QuizCategory" named by the node_key extra. The "que" extra, the
 * category's maximum question count, fills c_que.
 */
public class ManageQuizCat extends AppCompatActivity {
    TextView title;
    EditText c_name, c_que, c_active;
    Button bt_add, bt_delete;
    private DatabaseReference databaseReference;
    /**
     * These are held only to prefill the fields; the save path reads the EditTexts instead.
     */
    String node_key, name, maxque,active;
    ImageView home_slider_back;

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

        // A missing extra gives null rather than an exception, so absent values leave their fields
        // empty instead of reaching the catch.
        try {
            node_key = getIntent().getStringExtra("node_key");
            name = getIntent().getStringExtra("name");
            maxque=getIntent().getStringExtra("que");
            active=getIntent().getStringExtra("active");

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title.setText("Add Quiz Category");
        c_name = findViewById(R.id.c_name);
        c_que = findViewById(R.id.c_que);
        c_active = findViewById(R.id.c_active);
        c_name.setText(name);
        c_que.setText(maxque);
        c_active.setText(active);
        // c_active is forced visible because the save check below rejects an empty active value,
        // so the field must be editable here.
        c_active.setVisibility(View.VISIBLE);
        bt_add = findViewById(R.id.bt_add);
        bt_delete = findViewById(R.id.bt_delete);
        databaseReference = FirebaseDatabase.getInstance().getReference("QuizCategory");
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removeValue deletes the child with its whole subtree. The screen then closes
                // without waiting for the delete to complete.
                databaseReference.child(node_key).removeValue();
                onBackPressed();
            }
        });
        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order of checks is name, question count, active. The first empty field gets
                // the error and focus, and nothing is written.
                if (c_name.getText().toString().equals("")) {
                    c_name.setError("Can't Blank");
                    c_name.requestFocus();
                } else if (c_que.getText().toString().equals("")) {
                    c_que.setError("Can't Blank");
                    c_que.requestFocus();
                }else if (c_active.getText().toString().equals("")) {
                    c_active.setError("Can't Blank");
                    c_active.requestFocus();
                } else {

                    // QuizModel takes name, then active, then question count. This is not the
                    // on-screen order, so the arguments must keep this order.
                    QuizModel quizModel = new QuizModel(c_name.getText().toString(), c_active.getText().toString(), c_que.getText().toString());
                    // Overwrites the existing child under node_key. Unlike delete, saving leaves
                    // the screen open.
                    databaseReference.child(node_key).setValue(quizModel);
                    Toast.makeText(getApplicationContext(), "Data Saved Sucessfully", Toast.LENGTH_LONG).show();

                }
            }
        });

    }
}
