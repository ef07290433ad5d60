/*
 * Admin form that saves a single block of text to the "ContactUS" database node as an
 * AboutusModel. Each valid tap of the add button appends a new entry under a fresh push key rather
 * than replacing earlier text.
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
import com.game.earnmoney.spintowin.model.AboutusModel;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class AddcontcactUs extends AppCompatActivity {

    EditText et_add;
    Button bt_add;
    private DatabaseReference databaseReference;
    TextView title;
    ImageView home_slider_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcontcact_us);

        et_add = findViewById(R.id.et_add);
        bt_add = findViewById(R.id.bt_add);
        title = findViewById(R.id.title);
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is refused with an inline error; text made only of spaces passes
                // this check.
                if (et_add.getText().toString().isEmpty()) {
                    et_add.setError("Can't Be Blank");
                    et_add.requestFocus();
                } else {
                    databaseReference = FirebaseDatabase.getInstance().getReference("ContactUS");
                    AboutusModel aboutusModel = new AboutusModel(et_add.getText().toString());

                    // Because push() creates a new key on every tap, tapping again without editing
                    // stores the same text a second time. The field is not cleared after saving.
                    String id = databaseReference.push().getKey();
                    databaseReference.child(id).setValue(aboutusModel);
                    Toast.makeText(getApplicationContext(), "Data Saved Sucessfully", Toast.LENGTH_LONG).show();
                }

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide transition and then finishes this screen.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }
}
