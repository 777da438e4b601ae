/*
 * Holds a rewarded ad from AdMob or Facebook and shows it by runtime type.
 */
package wrappers;

import android.app.Activity;

import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Holds a loaded AdMob or Facebook rewarded ad.
 */
public class RewardAd implements AdInfo {
    public final Object ad;

    public RewardAd(Object ad) {
        this.ad = ad;
    }

    /**
     * Only the AdMob branch passes the reward listener. A Facebook ad is shown without it, and any
     * other object, including null, is ignored.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (ad instanceof RewardedAd) {
            ((RewardedAd) ad).show(activity, listener);
        } else if (ad instanceof RewardedVideoAd) {
            ((RewardedVideoAd) ad).show();
        }
    }
}
