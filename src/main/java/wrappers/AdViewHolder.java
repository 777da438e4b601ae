/*
 * Each constructor fills exactly one of the three view fields and leaves the other two null.
 * Readers therefore have to check which field is set.
 */
package wrappers;

import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.google.android.gms.ads.AdView;

/**
 * Holds a loaded banner view: AdMob in admobView, Facebook in facebookView, AppLovin
 * in appLovinView.
 */
public class AdViewHolder implements AdInfo {
    /**
     * Typed as ViewGroup so all three banner kinds can be added to a layout the same way.
     */
    public ViewGroup admobView;
    public ViewGroup facebookView;
    public ViewGroup appLovinView;

    public AdViewHolder(AdView view) {
        admobView = view;
    }

    public AdViewHolder(com.facebook.ads.AdView view) {
        facebookView = view;
    }

    public AdViewHolder(AppLovinAdView view) {
        appLovinView = view;
    }
}
