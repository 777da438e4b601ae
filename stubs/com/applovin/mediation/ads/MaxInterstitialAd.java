// Stand-in for the AppLovin SDK's MaxInterstitialAd: loads and shows nothing, reports through the listener.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    public final String adUnitId;
    public final MaxAd ad = new MaxAd() {
    };
    public MaxAdListener listener;

    /**
     * The activity is ignored in this stub, and no full-screen ad is ever shown, unlike the SDK.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Succeeds for a non-empty ad unit id, fails otherwise; reported on the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(1));
                } else {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    /** Reports the ad shown and then hidden. */
    public void showAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(ad);
                listener.onAdHidden(ad);
            }
        });
    }

    public void destroy() {
    }
}
