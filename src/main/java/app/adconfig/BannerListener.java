/*
 * Receives banner-load callbacks for an AdManager: it reports impressions and clicks to analytics
 * and places a ready ad view at the bottom of the activity inside the manager's lazily created
 * container. On failure it asks the manager to retry. It writes bannerContainer and bannerView on
 * the manager, which showBanner() later tears down.
 */
package app.adconfig;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorroro.LocalApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import ads.AdSource;
import ads.AdSourceListener;
import wrappers.AdViewHolder;

public class BannerListener implements AdSourceListener {

    public final AdManager manager;
    public final Activity activity;

    public BannerListener(AdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onImpression(int type) {
        // Only logs an analytics event; the type is ignored.
        MobclickAgent.onEvent(LocalApplication.instance, "ad_rp_banner_show");
    }

    @Override
    public void onAdClicked() {
        MobclickAgent.onEvent(LocalApplication.instance, "ad_rp_banner_cl");
    }

    @Override
    public void onAdReady(AdSource ad) {
        // Throws NullPointerException, outside the try below, once the manager's activity
        // reference has been cleared.
        Objects.requireNonNull(manager.activityRef.get());
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        Point size = new Point(0, 0);
        display.getSize(size);
        final int height;
        final int width;
        // width is the full display width in pixels, e.g. 1080 on a 1080x1920 screen.
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        width = size.x;
        // The container spans the screen width at the bottom centre; the ad view inside it wraps
        // its content and is centred.
        final FrameLayout.LayoutParams containerLayoutParams =
                new FrameLayout.LayoutParams(width, height);
        containerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        final FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        try {
            if (manager.isActivityGone(this.activity)) {
                return;
            }
            // The container is added to the activity once and reused; removeAllViews() clears the
            // previous ad view first.
            if (manager.bannerContainer == null) {
                manager.bannerContainer = new FrameLayout(this.activity);
                manager.bannerContainer.setFitsSystemWindows(false);
                this.activity.addContentView(manager.bannerContainer, containerLayoutParams);
            }
            manager.bannerContainer.removeAllViews();
            {
                // The first non-null of the admob, facebook and appLovin views is used.
                AdViewHolder ah = (AdViewHolder) ad.getInfo();
                ViewGroup view = ah.admobView;
                if (view == null) {
                    view = ah.facebookView;
                    if (view == null) {
                        view = ah.appLovinView;
                    }
                }
                manager.bannerView = view;
            }
            manager.bannerContainer.addView(manager.bannerView, layoutParams);
            // Black fills the container's width around the ad; showBanner() sets it back to
            // transparent when it removes the view.
            manager.bannerContainer.setBackgroundColor(Color.BLACK);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int status, String error) {
        // Any status except -3 schedules a retry through scheduleBanner(false), which waits 8 s.
        if (status != -3) {
            manager.scheduleBanner(false);
        }
    }

    @Override
    public void onAdClosed() {
    }

}
