/*
 * Displays the native ad held by the shared notify ad manager in this activity, or finishes at
 * once if no loaded ad is present. On creation it logs two analytics events, clears the manager's
 * notified flag, cancels a posted notification, fills the views from the ad and registers them for
 * ad clicks. It closes from the close button or when a broadcast with the notify-click action
 * arrives. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.dorroro.ad.notify;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.dorroro.LocalApplication;
import com.nitwfi.peppa.jigsawpuzzle.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import ads2.NotifyAdManager;

public class NotifyAdDialogActivity extends Activity {
    public View rootView;
    public MediaView adMedia;
    public TextView titleText;
    public ImageView adIcon;
    public ImageView adChoiceIcon;
    public TextView summaryText;
    public Button installButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(LocalApplication.instance, "notice_ad_cl");
        MobclickAgent.onEvent(LocalApplication.instance, "ad_notice_window_show");

        setContentView(R.layout.notify_ads_layout);
        // Reset before the ad check, so the flag is cleared even when the activity finishes right
        // away for lack of an ad.
        NotifyAdManager.getInstance().notified = false;

        rootView = findViewById(R.id.root_view);
        adMedia = findViewById(R.id.native_ad_media);
        adIcon = findViewById(R.id.native_ad_icon);
        titleText = findViewById(R.id.textview_title);
        summaryText = findViewById(R.id.textview_summary);
        installButton = findViewById(R.id.button_install);
        adChoiceIcon = findViewById(R.id.ad_choice);
        NotifyAdManager notifyAdManager = NotifyAdManager.getInstance();
        // Only an ad that exists and reports isAdLoaded counts; a null or unloaded ad leads to
        // finish() below.
        NativeAd nativeAd = null != notifyAdManager.nativeAd && notifyAdManager.nativeAd.isAdLoaded() ? notifyAdManager.nativeAd : null;
        if(null == nativeAd){
            finish();
        }else{
            Context context = getApplicationContext();
            try {
                NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                // Removes this app's notification with id 12137. Any failure, including a null
                // manager, is swallowed.
                nm.cancel(12137);
            } catch (Exception e) {

            }

            titleText.setText(nativeAd.getAdvertiserName());
            summaryText.setText(nativeAd.getAdBodyText());
            // Falls back to the notify_ad_btn_install string when the ad's call-to-action text is
            // null or empty.
            installButton.setText(TextUtils.isEmpty(nativeAd.getAdCallToAction()) ?
                    getString(R.string.notify_ad_btn_install) : nativeAd.getAdCallToAction());
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(titleText);
            clickableViews.add(summaryText);
            clickableViews.add(installButton);
            clickableViews.add(adChoiceIcon);
            clickableViews.add(adMedia);
            clickableViews.add(adIcon);
            // Every listed view becomes clickable for the ad; rootView, adMedia and adIcon are
            // passed as the container, media and icon views.
            nativeAd.registerViewForInteraction(rootView, adMedia, adIcon, clickableViews);
        }

        findViewById(R.id.imageView_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            // Runs whether or not finish() was called above. Failures are printed, not thrown.
            registerReceiver(clickReceiver, new IntentFilter("com.quaravia.cleaner.ad.notify-click"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(clickReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and null actions are ignored, because switching on a null String would
            // throw a NullPointerException.
            if(null == intent || null == intent.getAction()) {
                return;
            }

            switch (intent.getAction()) {
                case "com.quaravia.cleaner.ad.notify-click":
                    finish();
                    break;
            }
        }
    };
}
