/*
 * Loads a rewarded ad, wraps it in a RewardAd stored in ad for getInfo, and signals the inherited
 * listener with onAdReady. On the AdMob path, show-time events go to a RewardedCallback set on the
 * loaded ad, which turns dismissal or failure to show into onAdClosed. The Facebook path forwards
 * clicks, impressions and errors from its own listener. release destroys the Facebook ad when type
 * is 2.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.AdLoader;
import com.quaravia.libs.advert.config.AdConfig;
import wrappers.AdInfo;
import wrappers.RewardAd;

/**
 * Loads one rewarded ad: type 4 uses AdMob with config.admobAdId, type 2 uses Facebook with
 * config.facebookAdId. Each uses a single id and never retries.
 */
public class RewardedAdAdapter extends AdLoader {
   /**
    * Null until a load succeeds; it is typed as AdInfo, so getInfo returns it directly.
    */
   public AdInfo ad;
   public RewardedVideoAd facebookAd;
    public RewardedAdAdapter(Context context, @NonNull AdConfig config, int type) {
        super(context, config, type);
    }

    public void load(Object arg) {
        switch (type) {
            case 4:
                // A missing id fails at once with code -3, before any request is made.
                String adUnitId = config.admobAdId;
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onFailure(-3, " TYPE_REWARD_ADMOB 没有配置广告id");
                    }
                    return;
                }
                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        if (listener != null) {
                            listener.onFailure(adError.getCode(),
                                    "onRewardedVideoAdFailedToLoad TYPE_REWARD_ADMOB " + adError.getMessage());
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        // An ad that arrives after release is dropped: no callback is attached, ad
                        // keeps its old value and the listener hears nothing.
                        if (released) {
                            return;
                        }
                        // RewardedCallback forwards impressions with this adapter's type and
                        // reports dismissal or failure to show as onAdClosed.
                        rewardedAd.setFullScreenContentCallback(new RewardedCallback(RewardedAdAdapter.this));
                        ad = new RewardAd(rewardedAd);
                        if (listener != null) {
                            listener.onAdReady(RewardedAdAdapter.this);
                        }

                    }
                };

                RewardedAd.load(context, adUnitId,
                        new AdRequest.Builder().build(), adLoadCallback);

                break;
            case 2:

                String placementId = config.facebookAdId;
                // Unlike the AdMob branch, an empty Facebook id returns without any listener call.
                if (TextUtils.isEmpty(placementId)) {
                    return;
                }
                facebookAd = new RewardedVideoAd(context, placementId);

                RewardedVideoAdListener facebookListener = new RewardedVideoAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        if (listener != null) {
                            listener.onFailure(adError.getErrorCode(), adError.getErrorMessage());
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                        if (facebookAd == null) return;
                        // RewardedAdAdapter.this selects the field over the callback parameter of
                        // the same name.
                        RewardedAdAdapter.this.ad = new RewardAd(facebookAd);
                        if (listener != null) {
                            listener.onAdReady(RewardedAdAdapter.this);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        if (listener != null) {
                            listener.onImpression(type);
                        }
                    }

                    // Completion and close are not forwarded, so the Facebook path never sends
                    // onAdClosed.
                    @Override
                    public void onRewardedVideoCompleted() {
                    }

                    @Override
                    public void onRewardedVideoClosed() {
                    }
                };

                // Request an ad
                facebookAd.loadAd(
                        facebookAd.buildLoadAdConfig()
                                .withAdListener(facebookListener)
                                .build());
                break;
        }

    }


    @Override
    public AdInfo getInfo() {
        return ad;
    }

    @Override
    public void release() {
        super.release();
        // Only Facebook holds an object to destroy; a late AdMob load is stopped by the released
        // check in onAdLoaded.
        switch (type) {
            case 2:
                if (facebookAd != null) {
                    facebookAd.destroy();
                    facebookAd = null;
                }
                break;
        }

    }
}
