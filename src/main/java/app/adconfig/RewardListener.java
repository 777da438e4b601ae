/*
 * Receives rewarded-ad callbacks for an AdManager: it shows a ready ad on the stored activity and,
 * on failure or close, asks the manager to schedule the next reward tick.
 */
package app.adconfig;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import ads.AdSource;
import ads.AdSourceListener;
import wrappers.RewardAd;

public class RewardListener implements AdSourceListener {

    public final AdManager manager;
    public final Activity activity;

    public RewardListener(AdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onImpression(int type) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdReady(AdSource ad) {
        // getInfo() must hold a RewardAd here; the earned-reward callback does nothing.
        final RewardAd rewardAd = (RewardAd) ad.getInfo();
        rewardAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem item) {

                    }
                }
        );
    }

    @Override
    public void onFailure(int status, String error) {
        // Any status except -3 schedules the next cycle after app_video_ad_dur_sec, unless
        // rewardEnabled is false.
        if (status != -3) {
            manager.scheduleReward(false);
        }
    }

    @Override
    public void onAdClosed() {
        // Closing the ad also starts the next reward cycle.
        manager.scheduleReward(false);
    }

}
