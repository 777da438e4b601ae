// Stand-in for the Audience Network SDK's NativeAdBase: a loaded native ad holds placeholder words.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        ALL
    }

    public final String placementId;
    public boolean loaded;

    public NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    /** Succeeds for a non-empty placement id, fails otherwise; reported on the main looper. */
    public void loadAd(final LoadConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(placementId);
                if (loaded) {
                    config.listener.onAdLoaded(NativeAdBase.this);
                } else {
                    config.listener.onError(NativeAdBase.this, new AdError(1, "empty placement id"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * These getters give fixed words even before a load, unlike the SDK, which gives the loaded
     * ad's data.
     */
    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdHeadline() {
        return "Ad headline";
    }

    public String getAdBodyText() {
        return "Ad text";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public void destroy() {
    }

    public static class LoadConfig {
        public NativeAdListener listener;

        /**
         * The cache flag is ignored in this stub.
         */
        public LoadConfig withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public LoadConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
