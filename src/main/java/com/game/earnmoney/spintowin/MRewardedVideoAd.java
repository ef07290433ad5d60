/*
 * Holds app-wide static ad objects: one interstitial and two rewarded-video ads, one for the coin
 * unit and one for the spin unit. Each Context-taking getter creates its ad and starts the first
 * load only while its field is null. The matching reload method starts a fresh load on the
 * existing object. The reload methods use the static field directly, so the getter taking a
 * Context must run before them or they throw NullPointerException.
 */
package com.game.earnmoney.spintowin;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MRewardedVideoAd {
    public static  RewardedVideoAd mRewardedVideoAd;
    public static  RewardedVideoAd mRewardedVideoAdcoin;
    public static  InterstitialAd mInterstitialAd;

    /**
     * After the first call the stored interstitial is returned as is, so it keeps the context it
     * was first built with.
     */
    public static InterstitialAd mInterstitialAd(Context context){
        if(mInterstitialAd ==null){
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        return mInterstitialAd;
    }

    public static InterstitialAd mmInterstitialAd(){
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        return mInterstitialAd;
    }

    /**
     * Both rewarded fields get their instance from MobileAds.getRewardedVideoAdInstance with the
     * given context; they differ only in the ad unit ID passed to loadAd.
     */
    public static RewardedVideoAd mRewardedVideoAdcoin(Context context){
        if(mRewardedVideoAdcoin ==null){
            mRewardedVideoAdcoin = MobileAds.getRewardedVideoAdInstance(context);
            mRewardedVideoAdcoin.loadAd("YOUR_COIN_REWARDED_AD_UNIT_ID",new AdRequest.Builder().build());
        }
        return mRewardedVideoAdcoin;
    }

    public static RewardedVideoAd mRewardedVideoAdcoinReload(){

        mRewardedVideoAdcoin.loadAd("YOUR_COIN_REWARDED_AD_UNIT_ID",new AdRequest.Builder().build());
        return mRewardedVideoAdcoin;
    }

    public static RewardedVideoAd mRewardedVideoAd(Context context){
        if(mRewardedVideoAd ==null){
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            mRewardedVideoAd.loadAd("YOUR_SPIN_REWARDED_AD_UNIT_ID",new AdRequest.Builder().build());
        }
        return mRewardedVideoAd;
    }

    public static RewardedVideoAd mRewardedVideoAdReload(){

        mRewardedVideoAd.loadAd("YOUR_SPIN_REWARDED_AD_UNIT_ID",new AdRequest.Builder().build());
        return mRewardedVideoAd;
    }
}
