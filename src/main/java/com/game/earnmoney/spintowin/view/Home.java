/*
 * Main screen: shows the signed-in user's name, contact line, photo and coin figures, and leads to
 * the wallet, spin, quiz, about, contact, rating and share actions. Its UserMeta listener copies
 * each numeric field into the shared Session and the text views. Two stored preferences steer it.
 * "check" makes the very first currentcoin reading show and store 0. "lastdate", a day of the
 * month, triggers a write that resets currentcoin to "0" and spintime to "25" when the day
 * changes. Back asks for confirmation before closing the whole app.
 */
package com.game.earnmoney.spintowin.view;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.game.earnmoney.spintowin.Adclient;
import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.Session;
import com.game.earnmoney.spintowin.adapter.SharedPreferencesHandler;
import com.game.earnmoney.spintowin.model.UserMeta;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class Home extends AppCompatActivity
{
    TextView tx_mobile_no;
    ImageView im_menu,im_wallet;
    private ProgressDialog dialog;
    TextView current_coin,current_played,total_coin,user_name;
    private DatabaseReference databaseReference,databaseReferencemn;
    private AdView mAdView;
    Session session;
    CircleImageView user_image;
    FirebaseUser user;
    /**
     * Day of the month on which the last reset ran; 0 means no day has been recorded.
     */
    String id;int lastdate=0;
    String totalcoins;
    SharedPreferencesHandler sharedPreferencesHandler;
    /**
     * 0 until the first currentcoin update has been handled, then saved as 1 so later launches
     * show the stored value.
     */
    int check=0;
    ValueEventListener metaListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        sharedPreferencesHandler=new SharedPreferencesHandler(Home.this);
        try {
         // Preferences hold strings, and a missing or non-numeric value throws, which sends
         // control to the catch with lastdate at 0. If check is the value that fails, lastdate is
         // never read, and both stay 0.
         check = Integer.parseInt(sharedPreferencesHandler.ReadPreferences("check"));
            lastdate=Integer.parseInt(sharedPreferencesHandler.ReadPreferences("lastdate"));
        } catch (Exception e)
        {
            lastdate=0;
        }
        im_menu= findViewById(R.id.im_menu);
        im_wallet= findViewById(R.id.im_wallet);
        im_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(getApplicationContext(),Wallet.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        im_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popup = new PopupMenu(Home.this, im_menu);
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        if(item.getItemId()==R.id.im_about_us)
                        {
                            startActivity(new Intent(getApplicationContext(),About_us.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }else   if(item.getItemId()==R.id.contact_us)
                        {
                            startActivity(new Intent(getApplicationContext(),ContactUs.class));
                            overridePendingTransition(R.anim.enter, R.anim.exit);
                        }else   if(item.getItemId()==R.id.rate_us)
                        {
                            // The store-app URI is tried first; if no app handles it,
                            // startActivity throws ActivityNotFoundException and the catch opens
                            // the web store page instead.
                            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY keeps the store out of this app's back stack once the
                            // user leaves it; NEW_DOCUMENT with MULTIPLE_TASK opens it in a task
                            // of its own.
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e)
                            {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getApplication().getPackageName())));
                            }
                        }

                        // Returning true marks the click as handled for every item, including ids
                        // not matched above.
                        return true;
                    }
                });
                popup.show();
            }
        });

        mAdView=findViewById(R.id.adView);
        mAdView.loadAd(Adclient.getClient(this));
        user_image= findViewById(R.id.user_image);
        dialog=new ProgressDialog(this);
        current_coin= findViewById(R.id.current_coin);
        current_played= findViewById(R.id.current_played);
        total_coin= findViewById(R.id.total_coin);
        user = FirebaseAuth.getInstance().getCurrentUser();
        // Listens on this user's own node, whose children are the UserMeta fields.
        databaseReference = FirebaseDatabase.getInstance().getReference("UserMeta").child(user.getUid());
        id    =    user.getUid();
        user_name= findViewById(R.id.user_name);
        tx_mobile_no=findViewById(R.id.tx_mobile_no);
        session = (Session) getApplicationContext();
        user_name.setText(user.getDisplayName());
        try{
            // If the phone number is null, toString throws and the catch shows the email; an empty
            // number also shows the email.
            if((""+user.getPhoneNumber().toString()).equals(""))
            {
                tx_mobile_no.setText("Email:- "+user.getEmail());
            }
            else{
                tx_mobile_no.setText("Mob. "+user.getPhoneNumber());
                sharedPreferencesHandler.WritePreference("MobileNumber",user.getPhoneNumber());
            }
        }catch (Exception e){
            tx_mobile_no.setText("Email:- "+user.getEmail());
        }
        // Loads the saved photo URL, showing the profilepic drawable while loading and if the load
        // fails.
        Picasso.with(this).load(sharedPreferencesHandler.ReadPreferences("user_image")).placeholder(R.drawable.profilepic).fit().error(R.drawable.profilepic).into(user_image);
    }

    /**
     * Opens a chooser for apps that accept plain text, with a fixed subject and message.
     */
    public void invite(View view) {

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Spin To Win");
        share.putExtra(Intent.EXTRA_TEXT, "Your Friend send you ₹10 and more Paytm Cash, Install Spin to Win and get it for free."+"https://play.google.com/store/apps/details?id=com.game.earnmoney.spintowin");

        startActivity(Intent.createChooser(share, "Share via"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The dialog stays up until the first data or error callback dismisses it.
        dialog.setMessage("please wait.");
        dialog.show();
        // One listener per Home. It stays after Home is left, as it keeps the Session's counts
        // in step with UserMeta for the spin and quiz screens.
        if (metaListener != null) {
            databaseReference.removeEventListener(metaListener);
        }
        metaListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren())
                {
                    // Each known key updates its Session setter and, where shown on screen, its
                    // text view; unknown keys are ignored.
                    if(postSnapshot.getKey().equals("currentcoin"))
                    {
                        // The first reading ever shows and stores 0 in place of the database
                        // value, and it saves check as "1" so this happens only until the
                        // preferences are cleared.
                        if(check==0)
                        {
                            check=1;
                            sharedPreferencesHandler.WritePreference("check","1");
                            session.setCurrent_coin(0);
                            current_coin.setText("0");
                        }
                        else {
                            // This value and the ones below must parse as ints, or onDataChange
                            // throws partway through the loop.
                            session.setCurrent_coin(Integer.parseInt(postSnapshot.getValue().toString()));
                            current_coin.setText(postSnapshot.getValue().toString());
                        }
                    }
                    else  if(postSnapshot.getKey().equals("gameplayed"))
                    {

                        session.setGame_played(Integer.parseInt(postSnapshot.getValue().toString()));
                        current_played.setText(postSnapshot.getValue().toString());
                    }
                    else  if(postSnapshot.getKey().equals("totalcoin"))
                    {
                        // Kept as the raw string so the daily reset below writes the total back
                        // unchanged.
                        totalcoins=postSnapshot.getValue().toString();
                        session.setTotal_coin(Integer.parseInt(postSnapshot.getValue().toString()));
                        total_coin.setText(postSnapshot.getValue().toString());
                    }else if(postSnapshot.getKey().equals("spintime"))
                    {
                        session.setSpintime(Integer.parseInt(postSnapshot.getValue().toString()));
                    }else if(postSnapshot.getKey().equals("quizleft"))
                    {
                        session.setQuizleft(Integer.parseInt(postSnapshot.getValue().toString()));
                    }else if(postSnapshot.getKey().equals("useramount"))
                    {
                        session.setUseramount(Integer.parseInt(postSnapshot.getValue().toString()));
                    }
                }
                // Dismissed after the loop, so the dialog stays up until the whole node has been
                // applied.
                dialog.dismiss();
                Date date = new Date();
                // getDate gives the day of the month, 1 to 31. Example: lastdate 14 and today 15
                // take the else branch, while a stored 0 or today's 14 does nothing. Only the day
                // number is compared, so the same day in a later month also does nothing.
                if(lastdate==0||lastdate==date.getDate())
                {

                }else
                {
                    sharedPreferencesHandler.WritePreference("lastdate",date.getDate()+"");
                    // remember the reset day so later updates on the same day don't reset again
                    lastdate=date.getDate();
                    databaseReferencemn= FirebaseDatabase.getInstance().getReference("UserMeta");
                    // Writes the whole node: currentcoin "0", spintime "25", the total from this
                    // snapshot, and the other fields from Session, which the loop above has just
                    // refreshed.
                    UserMeta userMeta = new UserMeta(user.getUid(),"0",
                            session.getGame_played()+"",totalcoins,"25",session.getQuizleft()+"",
                            session.getUseramount()+"");
                    // This write fires onDataChange again; on that pass lastdate already matches
                    // today, so the reset branch is skipped.
                    databaseReferencemn.child(user.getUid()).setValue(userMeta);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // The error path also dismisses the dialog, so the screen is not left blocked
                // behind it.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void spin(View view)
    {
        // Opens the spin screen, which reads the spin and coin counts this screen's listener keeps
        // in Session.
        startActivity(new Intent(getApplicationContext(),SpinActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);

    }

    public void quiz(View view)
    {
        startActivity(new Intent(getApplicationContext(),Quizcategories.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }
    @Override
    public void onBackPressed() {

        // "Yes" calls finishAffinity, which closes this activity and every one below it in the
        // task; "No" only lets the dialog close.
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit application?")

                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {

                        finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {

                    }
                }).show();
    }
}
