/*
 * Keeps one Facebook native ad for the notification slot and posts it as a notification once it
 * loads. The singleton's constructor reads the placement id from remote config and starts a load
 * at once. onAdLoaded records the load time and calls showNotification, which loads the launcher
 * icon on a background thread and posts on the UI thread through NotifyAdContinuation. The public
 * flags and loadTime are shared with the helper and callbacks, and each loadAd resets them.
 */
package ads2;

import android.app.PendingIntent;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.dorroro.CoreService;
import com.dorroro.LocalApplication;
import com.dorroro.ad.notify.NotifyAdDialogActivity;
import com.umeng.analytics.MobclickAgent;

import app.adconfig.AdConfigPrefs;
import app.adconfig.RemoteConfig;
import bolts.Task;

public class NotifyAdManager implements AdListener, NativeAdListener {
    public final String placementId;

    public static NotifyAdManager instance;

    public NativeAd nativeAd;
    public long loadTime;
    public boolean loading;
    public boolean notified;
    public boolean impressed;

    public NotifyAdManager() {
        placementId = RemoteConfig.getInstance().store.getString("fb_notify_ad_id");
        loadAd();
    }

    /**
     * Lazy creation is synchronized, and the first call also triggers the first ad request through
     * the constructor.
     */
    public synchronized static NotifyAdManager getInstance() {
        if (instance == null) {
            instance = new NotifyAdManager();
        }
        return instance;
    }

    /**
     * Destroys any previous ad, resets the flags and marks a load as pending before requesting a
     * new one, so the flags always describe the current ad.
     */
    public final void loadAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        impressed = false;
        notified = false;
        loading = true;
        loadTime = 0;
        nativeAd = new NativeAd(LocalApplication.instance, placementId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(this).build());
    }

    /**
     * An ad counts as expired once its impression is logged, or once notify_ad_expr hours (default
     * 1) have passed since it loaded. For 1.5 the limit is 3,600,000 × 1.5 = 5,400,000 ms. A
     * loadTime of 0 means not yet loaded, so a pending ad never expires by age.
     */
    public final boolean isExpired() {
        return impressed || (loadTime != 0 && System.currentTimeMillis() - loadTime >
                1000 * 60 * 60 * RemoteConfig.getInstance().getFloat("notify_ad_expr", 1));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        loading = false;
        loadTime = System.currentTimeMillis();
        showNotification();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        loading = false;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        MobclickAgent.onEvent(LocalApplication.instance, "ad_notice_window_cl");
        // The click is relayed as a broadcast limited to this app's own package.
        Intent intent = new Intent("com.quaravia.cleaner.ad.notify-click");
        intent.setPackage(LocalApplication.instance.getPackageName());
        LocalApplication.instance.sendBroadcast(intent);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        impressed = true;
        // Stores the impression time in the ad config prefs.
        AdConfigPrefs.putAdConfLong(LocalApplication.instance, "l.n.a.s.t", System.currentTimeMillis());
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    public final void showNotification() {
        final LocalApplication context = LocalApplication.instance;
        final NativeAdBase ad = nativeAd;
        if (ad != null) {
            final String sponsorName = ad.getAdvertiserName();
            final String title = ad.getAdHeadline();
            final String body = ad.getAdBodyText();
            // Tapping opens NotifyAdDialogActivity, and dismissing starts CoreService with
            // action_notify_ad_del. Distinct request codes, 0 and 12, keep the two PendingIntents
            // apart, and FLAG_UPDATE_CURRENT reuses each one across calls.
            final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, NotifyAdDialogActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            final Intent delIntent = new Intent(context, CoreService.class);
            delIntent.setAction("action_notify_ad_del");
            final PendingIntent deleteIntent = PendingIntent.getService(context, 12, delIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The advertiser name is passed as NotifyAdContinuation's title and the headline as
            // its subtitle.
            Task.call(new LauncherIconTask(), Task.BACKGROUND_EXECUTOR)
                    .continueWith(new NotifyAdContinuation(context, sponsorName, title, body, contentIntent, deleteIntent), Task.UI_THREAD_EXECUTOR, null);
        }
    }
}
