/*
 * Admin menu screen that wires each button to start another admin screen with the enter and exit
 * transition. Before opening Managecontest or QuizCatgory, some buttons store a flag in the
 * Session application object. QuizCatgory is opened by two buttons that differ only in that flag,
 * true for question management and false for category management. No handler calls finish, so this
 * screen stays beneath each one it opens.
 */
package com.game.earnmoney.spintowin.admin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.Session;

public class Admin_Home extends AppCompatActivity {
    TextView title;
    ImageView home_slider_back, home_slider_iv;
    Button add_value, add_quiz, add_quiz_que, add_about_us, add_contact_us, add_Contest, manage_quiz_cat, manage_quiz_que, manage_contest, add_Contest_que, manage_contest_que, manage_spin_data;

    Session session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin__home);
        // The Application object is cast to Session, so the app's declared Application class must
        // be Session or this line throws ClassCastException.
        session = (Session) getApplicationContext();

        title = findViewById(R.id.title);
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_iv = findViewById(R.id.home_slider_iv);
        // As the menu's home screen, it shows the slider icon and hides the back arrow used on the
        // other admin screens.
        home_slider_iv.setVisibility(View.VISIBLE);
        home_slider_back.setVisibility(View.GONE);
        title.setText("Admin Home");

        add_value = findViewById(R.id.add_value);
        add_quiz = findViewById(R.id.add_quiz);
        add_quiz_que = findViewById(R.id.add_quiz_que);
        add_Contest = findViewById(R.id.add_Contest);
        manage_quiz_cat = findViewById(R.id.manage_quiz_cat);
        manage_quiz_que = findViewById(R.id.manage_quiz_que);
        manage_contest = findViewById(R.id.manage_contest);
        add_Contest_que = findViewById(R.id.add_Contest_que);
        manage_contest_que = findViewById(R.id.manage_contest_que);

        // Each handler here only starts its screen; pressing back in that screen returns to this
        // menu.
        add_Contest_que.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AddContestQue.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        manage_contest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before starting the screen, so the flag is already in place when
                // Managecontest is created.
                session.setManage_quiz_que(true);
                startActivity(new Intent(getApplicationContext(), Managecontest.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });
        manage_quiz_que.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.setManage_quiz_que(true);
                startActivity(new Intent(getApplicationContext(), QuizCatgory.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        manage_quiz_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as the question button above, but with the flag false, which is
                // the only difference between the two entries.
                session.setManage_quiz_que(false);
                startActivity(new Intent(getApplicationContext(), QuizCatgory.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });


        // Looked up just before its listener is attached; every button must be found before
        // setOnClickListener or the call fails with a null reference.
        manage_spin_data = findViewById(R.id.manage_spin_data);
        manage_spin_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ManageSpinData.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        add_Contest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AddContest.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        add_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SpinWeelvalues.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        add_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), QuizCat.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        add_quiz_que.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AddQue.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        // These two are looked up late, but still before their listeners are attached.
        add_about_us = findViewById(R.id.add_about_us);
        add_contact_us = findViewById(R.id.add_contact_us);
        add_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AddAboutUs.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        add_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AddcontcactUs.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }
}
