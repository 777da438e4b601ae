package wrappers;

import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.google.android.gms.ads.AdView;

/**
 * Holds a loaded banner view: AdMob in primaryContainer, Facebook in secondaryContainer, AppLovin
 * in tertiaryContainer.
 */
public class AdViewHolder implements AdInfo {
    public ViewGroup primaryContainer;
    public ViewGroup secondaryContainer;
    public ViewGroup tertiaryContainer;

    public AdViewHolder(AdView view) {
        primaryContainer = view;
    }

    public AdViewHolder(com.facebook.ads.AdView view) {
        secondaryContainer = view;
    }

    public AdViewHolder(AppLovinAdView view) {
        tertiaryContainer = view;
    }
}
