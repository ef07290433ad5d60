/*
 * Takes one line of text from the form and stores it as a new entry under the "AboutUS" database
 * node, each save adding a separate child with a key made by push(). Blank input is flagged on the
 * field and nothing is written, while the back arrow and the back key both leave through
 * onBackPressed with slide animations.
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

public class AddAboutUs extends AppCompatActivity {
    TextView title ;
    ImageView home_slider_back ;

    EditText et_add ;
    Button  bt_add ;

    private DatabaseReference databaseReference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcontcact_us);

        title = findViewById(R.id.title);
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        et_add = findViewById(R.id.et_add);
        bt_add = findViewById(R.id.bt_add);

        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected; text made only of spaces passes and is saved
                // as typed.
                if (et_add.getText().toString().isEmpty()){
                    et_add.setError("Can't Be Blank");
                    et_add.requestFocus();
                }else{
                    databaseReference = FirebaseDatabase.getInstance().getReference("AboutUS");

                    AboutusModel aboutusModel = new AboutusModel(et_add.getText().toString());

                    // push() makes a fresh unique key on the client, so pressing save twice with
                    // the same text stores two entries.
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
        // Applied after super.onBackPressed so the slide animations take the place of the default
        // exit transition.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }
}
