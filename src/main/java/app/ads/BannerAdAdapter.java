/*
 * Loads one banner ad from the network chosen by type: 4 for AdMob, 2 for Facebook and 8 for
 * AppLovin; any other type makes load do nothing. Each branch builds a view, attaches a listener
 * and starts the request. On success the view is wrapped in an AdViewHolder and stored in ad,
 * which getInfo returns, and the listener inherited from AdLoader gets onAdReady. The AdMob and
 * AppLovin branches pick an id with nextValue, and on failure they ask hasAlternative whether to
 * call load again after 2000 ms. release destroys and nulls the view for the current type, and the
 * callbacks and delayed retries check that view for null so work stops once it is gone.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.umeng.analytics.MobclickAgent;

import ads.AdLoader;
import com.quaravia.libs.advert.config.AdConfig;
import wrappers.AdInfo;
import wrappers.AdViewHolder;

public class BannerAdAdapter extends AdLoader {
    /**
     * Null until the first success; a later failed request leaves the previous wrapper in place.
     */
    public AdViewHolder ad;
    /**
     * Only the field that matches type is used; its branch replaces it on each request and release
     * nulls it.
     */
    public com.google.android.gms.ads.AdView admobView;
    public AdView facebookView;
    public AppLovinAdView appLovinView;
    public BannerAdAdapter(Context context, @NonNull AdConfig config, int type) {
        super(context, config, type);
    }

    /**
     * Id of the last AdMob or AppLovin attempt, starting null; it is fed back into nextValue, so
     * each call, retries included, picks its id starting from the previous one.
     */
    public String adUnitId;

    /**
     * arg is not read; every result reaches the listener through the network callbacks, not
     * through a return value.
     */
    public void load(Object arg) {
        switch (type) {
            case 4:
                // The id from the previous attempt is passed in with config.admobBannerIds. An empty
                // result fails with code -3 and creates no view.
                adUnitId = nextValue(config.admobBannerIds, adUnitId);
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onFailure(-3, " TYPE_BANNER_ADMOB 没初始化");
                    }
                    return;
                }
                // The view from an earlier attempt is destroyed before it is replaced, so a retry
                // does not keep the old view alive next to the new one.
                if (admobView != null) {
                    admobView.destroy();
                }
                admobView = new com.google.android.gms.ads.AdView(context);
                admobView.setAdUnitId(adUnitId);
                admobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobView.setBackgroundColor(Color.TRANSPARENT);
                admobView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // release nulls admobView, so a callback that arrives after release is
                        // dropped instead of wrapping a destroyed view.
                        if(admobView == null) return;
                        ad = new AdViewHolder(admobView);
                        if (listener != null) {
                            listener.onAdReady(BannerAdAdapter.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        if(admobView == null) return;
                        // While hasAlternative allows another try, the listener hears no failure;
                        // load runs again after 2000 ms and its nextValue call starts from the
                        // failed adUnitId. Only when no alternative is left does onFailure carry
                        // the AdMob error code.
                        if(hasAlternative(config.admobBannerIds, adUnitId)) {
                            runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This is checked again when the delay ends, because release
                                    // may have run during the 2000 ms wait.
                                    if(admobView != null) {
                                        load(null);
                                    }
                                }
                            }, 2000);
                            return;
                        }
                        if (listener != null) {
                            listener.onFailure(error.getCode(),
                                    "TYPE_BANNER_ADMOB onAdFailedToLoad " + error.getMessage());
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        if (listener != null) {
                            listener.onImpression(type);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }
                });

                admobView.loadAd(new AdRequest.Builder().build());
                // Each AdMob banner request counts as one analytics event, retries included,
                // because every retry runs this branch again.
                MobclickAgent.onEvent(context, "ad_banner_admob_req");
                break;
            case 2:

                // Facebook uses the single id in config.facebookBannerId, with no rotation or
                // retry.
                if (TextUtils.isEmpty(config.facebookBannerId)) {
                    if (listener != null) {
                        listener.onFailure(-3, " TYPE_BANNER_FACEBOOK 没初始化");
                    }
                    return;
                }
                String placementId = config.facebookBannerId;
                // Requests Facebook's banner size that is 50 dp high.
                facebookView = new AdView(context, config.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                com.facebook.ads.AdListener facebookListener = new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        if (listener != null) {
                            listener.onFailure(adError.getErrorCode(), "TYPE_BANNER_FACEBOOK " + adError.getErrorMessage());
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ad loaded callback
                        if(facebookView == null) return;
                        // BannerAdAdapter.this is needed here because the callback's own parameter
                        // named ad hides the field.
                        BannerAdAdapter.this.ad = new AdViewHolder(facebookView);
                        if (listener != null) {
                            listener.onAdReady(BannerAdAdapter.this);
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
                };

                // Request an ad
                facebookView.loadAd(facebookView.buildLoadAdConfig().withAdListener(facebookListener).build());
                break;
            case 8:
                // AppLovin follows the AdMob scheme, rotating through config.applovinBannerIds.
                adUnitId = nextValue(config.applovinBannerIds, adUnitId);
                if (TextUtils.isEmpty(adUnitId)) {
                    if (listener != null) {
                        listener.onFailure(-3, " TYPE_BANNER_APPLOVIN 没初始化");
                    }
                    return;
                }
                if (appLovinView != null) {
                    appLovinView.destroy();
                }
                appLovinView = new AppLovinAdView(AppLovinAdSize.BANNER, adUnitId, context);

                appLovinView.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        // Same release check as in the AdMob branch.
                        if(appLovinView == null) return;
                        ad = new AdViewHolder(appLovinView);
                        if (listener != null) {
                            listener.onAdReady(BannerAdAdapter.this);
                        }
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        if(appLovinView == null) return;
                        // The retry rule matches AdMob: while hasAlternative holds, load runs
                        // again after 2000 ms; otherwise onFailure reports the AppLovin error
                        // code.
                        if(hasAlternative(config.applovinBannerIds, adUnitId)) {
                            runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(appLovinView != null) {
                                        load(null);
                                    }
                                }
                            }, 2000);
                            return;
                        }
                        if (listener != null) {
                            listener.onFailure(errorCode, "TYPE_BANNER_APPLOVIN");
                        }
                    }
                });
                // loadNextAd starts the request for the view built just above.
                appLovinView.loadNextAd();
                break;
        }
    }



    @Override
    public AdInfo getInfo() {
        // Returns null until a banner loads, and after that the view wrapper from the latest
        // success.
        return ad;
    }

    @Override
    public void release() {
        super.release();
        // Once the listener is cleared after super.release, callbacks that are still in flight
        // find it null and report nothing.
        listener = null;
        // Only the view for this adapter's type is destroyed; the callbacks and delayed retries
        // check the nulled field.
        switch (type){
            case 4:
                if (admobView != null) {
                    admobView.destroy();
                    admobView = null;
                }
                break;
            case 2:
                if (facebookView != null) {
                    facebookView.destroy();
                    facebookView = null;
                }
                break;
            case 8:
                if (appLovinView != null) {
                    appLovinView.destroy();
                    appLovinView = null;
                }
                break;
        }

    }
}
