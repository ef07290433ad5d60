/*
 * Wraps the app's private preference file named "spintowin", which can be reached from either an
 * Activity or a Context. Every write goes through commit, which saves the change synchronously
 * before returning.
 */
package com.game.earnmoney.spintowin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHandler {
    private SharedPreferences sharedpref;
    private Activity activity;
    private Context context;

    public SharedPreferencesHandler(Activity activity) {
        this.activity = activity;
        sharedpref = activity.getSharedPreferences("spintowin", Context.MODE_PRIVATE);
    }

    public SharedPreferencesHandler(Context context) {
        this.context = context;
        sharedpref = context.getSharedPreferences("spintowin",Context.MODE_PRIVATE);
    }

    public void WritePreference(String tag, String value){
        SharedPreferences.Editor editor = sharedpref.edit();
        editor.putString(tag,value);
        editor.commit();
    }

    public void WritePreference(String tag, int value){
        SharedPreferences.Editor editor = sharedpref.edit();
        editor.putInt(tag,value);
        editor.commit();
    }

    /**
     * Removes every key in the file, strings and ints alike.
     */
    public void ClearPreferences(){
        SharedPreferences.Editor editor = sharedpref.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Returns null when the tag is missing; a tag stored as an int makes getString throw
     * ClassCastException.
     */
    public String ReadPreferences(String tag){
        return sharedpref.getString(tag,null);
    }
}
