package com.game.earnmoney.spintowin.view;

import android.os.Bundle;

import com.google.firebase.database.FirebaseDatabase;

/**
 * The About us screen showing the text stored under "ContactUS", where AddcontcactUs writes it.
 */
public class ContactUs extends About_us
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        title.setText("Contact Us");
        databaseReference = FirebaseDatabase.getInstance().getReference("ContactUS");
    }
}
