/*
 * Resets the shared "main" interstitial slot. Its loaded flag follows whether cached ads remain,
 * and its interstitial becomes an empty wrapper.
 */
package setup;

import android.app.Activity;

import slot.InterstitialSlot;
import wrappers.InterstitialAdWrapper;

/**
 * Run on every resume: sets the "main" interstitial loader up again after an activity's onDestroy
 * cleared its loaded flag and destroyed its interstitial.
 */
public class AdsInitializer {

    public static void initialize(Activity activity) {
        InterstitialSlot loader = InterstitialSlot.getInstance("main");
        loader.loaded = loader.ads.size() > 0;
        // A wrapper around null, whose show and destroy do nothing.
        loader.interstitial = new InterstitialAdWrapper(null);
    }
}
