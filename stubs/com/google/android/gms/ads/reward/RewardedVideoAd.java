// Stand-in for a Google Mobile Ads rewarded video: loads at once, and show() plays no video but
// reports opened, started, rewarded (amount 1) and closed, each posted to the main thread.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static final int LOADED = 0, OPENED = 1, STARTED = 2, REWARDED = 3, CLOSED = 4;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        report(LOADED);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        report(OPENED);
        report(STARTED);
        report(REWARDED);
        report(CLOSED);
    }

    // Posted, and sent to whichever listener is set when it runs.
    private void report(final int event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAdListener l = listener;
                if (l == null) {
                    return;
                }
                switch (event) {
                    case LOADED:
                        l.onRewardedVideoAdLoaded();
                        break;
                    case OPENED:
                        l.onRewardedVideoAdOpened();
                        break;
                    case STARTED:
                        l.onRewardedVideoStarted();
                        break;
                    case REWARDED:
                        l.onRewarded(new RewardItem("reward", 1));
                        break;
                    default:
                        l.onRewardedVideoAdClosed();
                        break;
                }
            }
        });
    }
}
