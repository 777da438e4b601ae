// Stand-in for the AppLovin SDK's AppLovinAdView: a plain view showing a placeholder, no ads are fetched.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends FrameLayout {
    public final String adUnitId;
    public AppLovinAdLoadListener loadListener;

    /**
     * The size argument is ignored in this stub: the view always holds a fixed 320 by 50 dp label,
     * whereas the SDK's view shows fetched ads.
     */
    public AppLovinAdView(AppLovinAdSize size, String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xFF00796B);
        float density = context.getResources().getDisplayMetrics().density;
        addView(label, new LayoutParams((int) (320 * density), (int) (50 * density)));
    }

    public void setAdLoadListener(AppLovinAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /** Succeeds for a non-empty ad unit id, fails otherwise; reported on the main looper. */
    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    loadListener.failedToReceiveAd(1);
                } else {
                    loadListener.adReceived(new AppLovinAd() {
                    });
                }
            }
        });
    }

    public void destroy() {
    }
}
