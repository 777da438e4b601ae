// Stand-in for the AdMob SDK's AdView: a plain view showing a placeholder, no ads are fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    public String adUnitId;
    public AdListener adListener;

    public AdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xFF546E7A);
        float density = context.getResources().getDisplayMetrics().density;
        addView(label, new LayoutParams((int) (320 * density), (int) (50 * density)));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The size argument is ignored: the placeholder is always 320 by 50 dp, the standard banner
     * size, unlike the SDK, which sizes the ad from it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Succeeds for a non-empty ad unit id, fails otherwise; reported on the main looper. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    adListener.onAdFailedToLoad(new LoadAdError(1, "empty ad unit id"));
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
    }
}
