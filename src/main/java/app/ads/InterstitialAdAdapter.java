/*
 * Loads one interstitial ad from AdMob (type 4), Facebook (type 2) or AppLovin (type 8); other
 * types do nothing. Each branch reports through the listener inherited from AdLoader: onAdReady
 * once an InterstitialAdWrapper is stored in ad for getInfo, and then click, impression and close
 * events while the ad is shown. AdMob and AppLovin choose ids with nextValue and, when a load
 * fails and hasAlternative allows it, call load again after 2000 ms; Facebook uses one id. For
 * AdMob, show-time events come from an InterstitialCallback attached to the loaded ad. release
 * destroys and nulls the Facebook and AppLovin objects.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads.AdLoader;
import com.quaravia.libs.advert.config.AdConfig;
import wrappers.AdInfo;
import wrappers.InterstitialAdWrapper;

public class InterstitialAdAdapter extends AdLoader {

    /**
     * Wraps the latest ad loaded from whichever network; null before the first success.
     */
    public InterstitialAdWrapper ad;
    /**
     * Kept so that release can destroy them; the AppLovin listener also checks applovinAd for null
     * to spot a release.
     */
    public InterstitialAd facebookAd;
    public MaxInterstitialAd applovinAd;
    public InterstitialAdAdapter(Context context, @NonNull AdConfig config, int type) {
        super(context, config, type);
    }

    /**
     * Previous AdMob or AppLovin id, starting null, which is passed back into nextValue on each
     * load and retry.
     */
    public String adUnitId;

    /**
     * arg is not read; outcomes, including the -3 failure for a missing id, go to the listener
     * rather than being returned.
     */
    public void load(Object arg) {
        switch (type) {
            case 4:
                // The id from the previous attempt is passed in with config.admobInterstitialIds. An
                // empty result fails with code -3.
                adUnitId = nextValue(config.admobInterstitialIds, adUnitId);
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onFailure(-3, " TYPE_INTERSTICIAL_ADMOB 没初始化");
                    }
                    return;
                }
                // self keeps a reference to the adapter, because this inside the anonymous
                // callback refers to the callback itself.
                final InterstitialAdAdapter self = this;
                InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        // While hasAlternative allows it, a new attempt after 2000 ms takes the
                        // place of the failure report; that attempt starts nextValue from the
                        // failed adUnitId.
                        if (hasAlternative(config.admobInterstitialIds, adUnitId)) {
                            runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // AdMob keeps no ad object here that release could null, so
                                    // the delayed retry checks the inherited released flag
                                    // instead.
                                    if (!released) {
                                        load(null);
                                    }
                                }
                            }, 2000);
                            return;
                        }
                        if (listener != null) {
                            listener.onFailure(error.getCode(),
                                    "TYPE_INTERSTICIAL_ADMOB onAdFailedToLoad " + error.getMessage());
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitial) {
                        super.onAdLoaded(interstitial);
                        // InterstitialCallback turns dismissal and failure to show into onAdClosed
                        // and forwards impressions with this adapter's type.
                        interstitial.setFullScreenContentCallback(new InterstitialCallback(self));
                        ad = new InterstitialAdWrapper(interstitial);
                        if (listener != null) {
                            listener.onAdReady(self);
                        }
                    }
                };
                // The static load creates the ad and hands it to adLoadCallback; no AdMob ad
                // object exists before that callback runs.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), adLoadCallback);
                break;
            case 2:
                // Facebook uses the single id in config.facebookInterstitialId, with no rotation or
                // retry.
                if (TextUtils.isEmpty(config.facebookInterstitialId)) {
                    if (listener != null) {
                        listener.onFailure(-3, " TYPE_INTERSTICIAL_FACEBOOK 没初始化");
                    }
                    return;
                }
                // The placement id comes straight from config, with no nextValue step.
                facebookAd = new InterstitialAd(context, config.facebookInterstitialId);
                InterstitialAdExtendedListener listenerf = new InterstitialAdExtendedListener() {
                    @Override
                    public void onAdClicked(Ad ad) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // release nulls facebookAd, so a load that completes afterwards is
                        // ignored.
                        if (facebookAd == null) return;
                        // InterstitialAdAdapter.this is needed because the callback parameter
                        // named ad hides the field.
                        InterstitialAdAdapter.this.ad = new InterstitialAdWrapper(facebookAd);

                        if (listener != null) {
                            listener.onAdReady(InterstitialAdAdapter.this);
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (listener != null) {
                            listener.onFailure(adError.getErrorCode(), adError.getErrorMessage());
                        }
                    }

                    // Both the destroyed-activity callback and the dismissed callback forward
                    // onAdClosed.
                    @Override
                    public void onInterstitialActivityDestroyed() {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        if (listener != null) {
                            listener.onImpression(type);
                        }
                    }

                    // These rewarded hooks must be implemented to satisfy the extended listener
                    // interface, and they do nothing for an interstitial.
                    @Override
                    public void onRewardedAdCompleted() {

                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {

                    }

                    @Override
                    public void onRewardedAdServerFailed() {

                    }
                };

                // Request an ad
                facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(listenerf).build());

                break;
            case 8:
                // AppLovin rotates through config.applovinInterstitialIds as AdMob does. An empty
                // result fails with code -3.
                adUnitId = nextValue(config.applovinInterstitialIds, adUnitId);
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onFailure(-3, " TYPE_INTERSTICIAL_APPLOVIN 没初始化");
                    }
                    return;
                }
                // MaxInterstitialAd takes an Activity, so context must be an Activity here or the
                // cast throws ClassCastException.
                applovinAd = new MaxInterstitialAd(adUnitId, (Activity)context);
                applovinAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
                        InterstitialAdAdapter.this.ad = new InterstitialAdWrapper(applovinAd);
                        if (listener != null) {
                            listener.onAdReady(InterstitialAdAdapter.this);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError error) {
                        // A null applovinAd means release has already run, so the failure is
                        // ignored.
                        if(applovinAd == null) return;
                        // Same rule as AdMob: retry after 2000 ms while hasAlternative holds,
                        // otherwise report the code with the SDK's id string.
                        if(hasAlternative(config.applovinInterstitialIds, adUnitId)) {
                            runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(applovinAd != null) {
                                        load(null);
                                    }
                                }
                            }, 2000);
                            return;
                        }
                        if (listener != null) {
                            listener.onFailure(error.getCode(),
                                    "TYPE_INTERSTICIAL_APPLOVIN onAdFailedToLoad " + s);
                        }
                    }

                    @Override
                    public void onAdDisplayed(com.applovin.mediation.MaxAd ad) {
                        if (listener != null) {
                            // The literal 8 equals type in this branch.
                            listener.onImpression(8);
                        }
                    }

                    // A failed display sends nothing to the listener.
                    @Override
                    public void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, MaxError error) {

                    }

                    @Override
                    public void onAdHidden(com.applovin.mediation.MaxAd ad) {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdClicked(com.applovin.mediation.MaxAd ad) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }
                });

                applovinAd.loadAd();
                break;
        }

    }

    @Override
    public AdInfo getInfo() {
        return ad;
    }
    @Override
    public void release() {
        // Both network objects are destroyed whatever the type, because only the one that matches
        // type can have been created.
        super.release();
        if(facebookAd != null) {
            facebookAd.destroy();
            facebookAd = null;
        }
        if(applovinAd != null) {
            applovinAd.destroy();
            applovinAd = null;
        }

    }
}
