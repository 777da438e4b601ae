/*
 * Lazily creates one shared loader that also acts as an ad and native-ad listener. Its only
 * callback with a body stores the impression time in the ad config preferences; the other
 * callbacks do nothing.
 */
package com.dorroro.ad;

import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAdListener;
import com.dorroro.LocalApplication;

import app.adconfig.AdConfigPrefs;
import app.adconfig.RemoteConfig;

public class LockerBoostAdLoader implements AdListener, NativeAdListener {
    public static LockerBoostAdLoader instance;

    //------------- Note: Kept by @Keep, do not change the method name.--------------//
    @Keep
    public static synchronized LockerBoostAdLoader getInstance() {
        if (null == instance) {
            instance = new LockerBoostAdLoader(RemoteConfig.getInstance().store.getString("lock_b_ad_id"));
        }
        return instance;
    }

    public LockerBoostAdLoader(String adId) {
        try {
            // Looks up this app's own version code. A NameNotFoundException is caught and printed,
            // so the constructor still completes.
            int code = LocalApplication.instance.getPackageManager().getPackageInfo(LocalApplication.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Each logged impression overwrites the value under "l.l.b.a.s.t" with the current epoch
        // milliseconds.
        AdConfigPrefs.putAdConfLong(LocalApplication.instance, "l.l.b.a.s.t", System.currentTimeMillis());
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
