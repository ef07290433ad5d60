/*
 * Starts the app. It initialises ads and messaging, preloads the rewarded and interstitial ads,
 * and resets the "check" preference to "0". It then reads the store listing's version on a
 * background thread. If the store version is higher, an update dialog is shown; if it is not, or
 * no version could be read, the user goes to Login.
 */
package com.game.earnmoney.spintowin.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.game.earnmoney.spintowin.MRewardedVideoAd;
import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.Session;
import com.game.earnmoney.spintowin.adapter.SharedPreferencesHandler;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Splash extends AppCompatActivity {
    private RewardedVideoAd mRewardedVideoAd,mRewardedVideoAdcoin;
    private InterstitialAd mInterstitialAd;
    Session session;
    String currentVersion;

    SharedPreferencesHandler sharedPreferencesHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        session=(Session)getApplicationContext();
        FirebaseMessaging.getInstance().subscribeToTopic("news");

        mRewardedVideoAd= MRewardedVideoAd.mRewardedVideoAd(this);
        mRewardedVideoAdcoin= MRewardedVideoAd.mRewardedVideoAdcoin(this);
        mInterstitialAd= MRewardedVideoAd.mInterstitialAd(this);
        FirebaseInstanceId.getInstance().getToken();
        try {
            // The installed versionName; if the package lookup throws, currentVersion stays null.
            currentVersion = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sharedPreferencesHandler = new SharedPreferencesHandler(Splash.this);
        // Written on every launch, so "check" always starts a session as "0".
        sharedPreferencesHandler.WritePreference("check","0");
        new GetVersionCode().execute();
    }


    /**
     * Fetches the page in doInBackground and decides what to do in onPostExecute on the main
     * thread.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=com.game.earnmoney.spintowin&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                // Takes the own text of the first element matching the selector; if nothing
                // matches, first() returns null, the resulting exception is caught, and the result
                // is null.
                newVersion = document.select("div[itemprop=softwareVersion]").first().ownText();
            } catch (Exception e) {
                return null;
            }
            return newVersion;
        }


        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty result, from any fetch or parse failure, skips the comparison and
            // goes straight to Login.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // Versions are compared as floats: "1.2" against "1.3" gives 1.2 < 1.3 and shows
                // the dialog, while an equal or lower store version goes to Login.
                if (Float.valueOf(currentVersion) < Float.valueOf(onlineVersion)) {

                    //show dialog
                    new AlertDialog.Builder(Splash.this)
                            .setTitle("Update Notification")
                            .setMessage("A new version is available. ")
                            .setPositiveButton("Upgrade Now", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog's only button opens the store listing; on this
                                    // path Login is never started and the splash stays open.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.game.earnmoney.spintowin&hl=en"));
                                    startActivity(intent);
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                } else {
                    startActivity(new Intent(getApplicationContext(), Login.class));
                    overridePendingTransition(R.anim.enter,R.anim.exit);
                    Splash.this.finish();
                }
                // The toast and log run whenever a store version was read, whichever way the
                // comparison went.
                Toast.makeText(getApplicationContext(), onlineVersion, Toast.LENGTH_LONG).show();

                Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
            }
            else{
                startActivity(new Intent(getApplicationContext(), Login.class));
                overridePendingTransition(R.anim.enter,R.anim.exit);
                Splash.this.finish();
            }
        }
    }

}
