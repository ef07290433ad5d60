/*
 * Edits or deletes one quiz question. It reuses the add-question layout with the category spinner
 * hidden and the delete button shown. onCreate copies the category name, node key, question text,
 * four answers, right answer, coin value and image from the launching intent into fields and fills
 * the inputs with them. Delete removes the child at node_key under the node named by the category.
 * Save checks that the question and all five answer fields are filled, then overwrites that same
 * child with an AddQueModel. Both actions then leave the screen through onBackPressed.
 */
package com.game.earnmoney.spintowin.admin;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.model.AddQueModel;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ManagetQuizQue extends AppCompatActivity {
    TextView title;
    ImageView home_slider_back;
    Button bt_save, bt_delete;
    EditText et_que, et_ans_one, et_ans_two, et_ans_three, et_ans_four, et_right_ans, et_coin;
    Spinner sp_catgroy;
    /**
     * Values read from the launching intent. catgoryname and node_key together locate the question
     * in the database; the rest fill the form.
     */
    String catgoryname, node_key, que, ans1, ans2, ans3, ans4, ansr, coin, image;
    /**
     * Assigned inside each click handler from catgoryname rather than once in onCreate.
     */
    private DatabaseReference databaseReference1;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_que);
        title = findViewById(R.id.title);
        home_slider_back = findViewById(R.id.home_slider_back);
        bt_delete = findViewById(R.id.bt_delete);
        // The layout is shared with adding questions. Here the delete button is made visible and,
        // further down, the category spinner is hidden, since the category is fixed by the intent.
        bt_delete.setVisibility(View.VISIBLE);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        title.setText("Manage Quiz Que");
        dialog = new ProgressDialog(this);
        sp_catgroy = findViewById(R.id.sp_catgroy);
        et_que = findViewById(R.id.et_que);
        et_ans_one = findViewById(R.id.et_ans_one);
        et_ans_two = findViewById(R.id.et_ans_two);
        et_ans_three = findViewById(R.id.et_ans_three);
        et_ans_four = findViewById(R.id.et_ans_four);
        et_right_ans = findViewById(R.id.et_right_ans);
        et_coin = findViewById(R.id.et_coin);
        bt_save = findViewById(R.id.bt_save);
        sp_catgroy.setVisibility(View.GONE);
        // getStringExtra returns null for a missing key and setText treats null as empty text, so
        // a missing extra leaves that field blank. The catch only reports an unexpected exception
        // as a toast.
        try {
            catgoryname = getIntent().getStringExtra("name");
            node_key = getIntent().getStringExtra("node_key");
            que = getIntent().getStringExtra("que");
            ans1 = getIntent().getStringExtra("ans1");
            ans2 = getIntent().getStringExtra("ans2");
            ans3 = getIntent().getStringExtra("ans3");
            ans4 = getIntent().getStringExtra("ans4");
            ansr = getIntent().getStringExtra("ansr");
            coin = getIntent().getStringExtra("coin");
            image = getIntent().getStringExtra("image");
            et_que.setText(que);
            et_ans_one.setText(ans1);
            et_ans_two.setText(ans2);
            et_ans_three.setText(ans3);
            et_ans_four.setText(ans4);
            et_right_ans.setText(ansr);
            et_coin.setText(coin);


        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The question is stored under a top-level node named after its category and keyed
                // by node_key. The delete is asynchronous and is not awaited, so the screen closes
                // before it completes.
                databaseReference1 = FirebaseDatabase.getInstance().getReference(catgoryname);
                databaseReference1.child(node_key).removeValue();
                onBackPressed();
            }
        });
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in field order and stop at the first empty field, which gets the
                // error and the focus; for example, with only answer three empty, that field is
                // flagged. The coin field is not checked, so an empty coin is saved as an empty
                // string.
                if (et_que.getText().toString().equals("")) {
                    et_que.setError("Can't be blank");
                    et_que.requestFocus();
                } else if (et_ans_one.getText().toString().equals("")) {
                    et_ans_one.setError("Can't be blank");
                    et_ans_one.requestFocus();
                } else if (et_ans_two.getText().toString().equals("")) {
                    et_ans_two.setError("Can't be blank");
                    et_ans_two.requestFocus();
                } else if (et_ans_three.getText().toString().equals("")) {
                    et_ans_three.setError("Can't be blank");
                    et_ans_three.requestFocus();
                } else if (et_ans_four.getText().toString().equals("")) {
                    et_ans_four.setError("Can't be blank");
                    et_ans_four.requestFocus();
                } else if (et_right_ans.getText().toString().equals("")) {
                    et_right_ans.setError("Can't be blank");
                    et_right_ans.requestFocus();
                } else {
                    databaseReference1 = FirebaseDatabase.getInstance().getReference(catgoryname);
                    // The image URL handed on from the list is saved back unchanged.
                    AddQueModel addQueModel = new AddQueModel(catgoryname, et_que.getText().toString(), et_ans_one.getText().toString(), et_ans_two.getText().toString(), et_ans_three.getText().toString(), et_ans_four.getText().toString(), et_right_ans.getText().toString(), et_coin.getText().toString(), image);
                    // setValue replaces the whole child at node_key, so every field of the
                    // question is rewritten rather than merged.
                    databaseReference1.child(node_key).setValue(addQueModel);
                    // The success toast appears as soon as the write is issued, before the
                    // database confirms it.
                    Toast.makeText(getApplicationContext(), "Data Saved Sucessfully", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the left-to-right animation pair to this closing screen.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }
}
