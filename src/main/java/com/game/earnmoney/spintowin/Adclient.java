/*
 * Lazily builds one AdRequest, keeps it in a static field and hands that same request to every
 * later caller.
 */
package com.game.earnmoney.spintowin;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Adclient {
    private static  AdView adView;
    private static AdRequest adRequest;

    public static AdRequest getClient(Context context) {

        // Once adRequest is set, this check fails, so later calls skip building and reuse the
        // first request.
        if (adView == null && adRequest == null) {
            AdView view = new AdView(context);
            view.setAdSize(AdSize.BANNER);
            view.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
             adRequest = new AdRequest.Builder().build();

        }

        return adRequest;
    }
}
