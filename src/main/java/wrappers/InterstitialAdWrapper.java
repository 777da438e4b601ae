/*
 * Holds one interstitial from AdMob, Facebook or AppLovin as an untyped object and dispatches show
 * and destroy by its runtime type.
 */
package wrappers;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Holds a loaded AdMob, Facebook or AppLovin interstitial; null holds none.
 */
public class InterstitialAdWrapper implements AdInfo {
    public final Object ad;

    public InterstitialAdWrapper(Object ad) {
        this.ad = ad;
    }

    /**
     * Any other object, including null, makes this a no-op. AdMob needs the activity to show its
     * ad; the other two do not.
     */
    public void show(Activity activity) {
        if (ad instanceof InterstitialAd) {
            ((InterstitialAd) ad).show(activity);
        } else if (ad instanceof com.facebook.ads.InterstitialAd) {
            ((com.facebook.ads.InterstitialAd) ad).show();
        } else if (ad instanceof MaxInterstitialAd) {
            ((MaxInterstitialAd) ad).showAd();
        }
    }

    /**
     * The AdMob interstitial has no branch here, so destroy does nothing for it or for null.
     */
    public void destroy() {
        if (ad instanceof com.facebook.ads.InterstitialAd) {
            ((com.facebook.ads.InterstitialAd) ad).destroy();
        } else if (ad instanceof MaxInterstitialAd) {
            ((MaxInterstitialAd) ad).destroy();
        }
    }
}
