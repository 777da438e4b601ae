package com.dorroro.ad.locker;

import androidx.annotation.Keep;

import com.dorroro.LocalApplication;

import java.util.ArrayList;
import java.util.List;

import app.adconfig.AdConfigPrefs;

import ads.AdManager;
import ads.AdSource;
import ads.AdSourceListener;

/**
 * Holds the ads delivered through the "key_locker" AdManager: one primary ad, plus later arrivals
 * kept in pendingAds.
 */
public class LockerBannerAdLoader {
    public static LockerBannerAdLoader instance;

    public final List<AdSource> pendingAds = new ArrayList<>();
    public AdSource primaryAd;

    //------------- Note: Kept by @Keep, do not change the method name.--------------//
    @Keep
    public static synchronized LockerBannerAdLoader getInstance() {
        if (null == instance) {
            instance = new LockerBannerAdLoader();
        }
        return instance;
    }

    public AdSourceListener adListener = new AdSourceListener() {
        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
        }

        // Every ready ad is stamped with its arrival time before it is placed. The first ready ad
        // of any type becomes primary.
        @Override
        public void onAdReady(AdSource adSource) {
            adSource.setTimestamp(System.currentTimeMillis());
            // Type 4 always replaces the primary ad; others are cached once a primary exists
            if(null != primaryAd && 4 != adSource.getType()){
                pendingAds.add(adSource);
                return;
            }
            primaryAd = adSource;
        }

        @Override
        public void onImpression(int type) {
            // Any impression records the current time under "l.l.m.a.s.t", whatever the type.
            AdConfigPrefs.putAdConfLong(LocalApplication.instance, "l.l.m.a.s.t", System.currentTimeMillis());
        }

        @Override
        public void onFailure(int status, String error) {
        }
    };

    /**
     * Assigns this loader's listener to the "key_locker" AdManager. Without it, onAdReady never
     * fills primaryAd or pendingAds.
     */
    public LockerBannerAdLoader() {
        AdManager.getInstance("key_locker").listener = adListener;
    }
}
