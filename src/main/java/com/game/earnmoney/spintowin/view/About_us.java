/*
 * Shows an About Us screen whose body text comes from the "AboutUS" database node. onCreate wires
 * the views and the back arrow, and onStart attaches a live listener that writes the text into the
 * view. onStop detaches that listener, so the screen listens only while it is visible. Going back
 * plays a slide animation and closes the activity.
 */
package com.game.earnmoney.spintowin.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.model.AboutusModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class About_us extends AppCompatActivity
{
    TextView title;
    ImageView home_slider_back;
    DatabaseReference databaseReference;
    TextView about_us;
    ValueEventListener aboutListener;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        title= findViewById(R.id.title);
        title.setText("About Us");

        home_slider_back= findViewById(R.id.home_slider_back);

        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            onBackPressed();
            }
        });

        // Built once here and reused by onStart and onStop, so the listener is removed from the
        // same reference it was added to.
        databaseReference = FirebaseDatabase.getInstance().getReference("AboutUS");

        about_us= findViewById(R.id.about_us);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Kept in a field because removeEventListener needs this exact listener instance.
        aboutListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // Each child is mapped to AboutusModel and overwrites the text, so when there are
                // several children the last one read stays shown.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren())
                {
                    AboutusModel post = postSnapshot.getValue(AboutusModel.class);
                    about_us.setText(post.getData());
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
        databaseReference.removeEventListener(aboutListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has just started finishing the activity, and this is the point where
        // overridePendingTransition applies the slide pair to that exit.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }
}
