/*
 * Keeps one manager per source tag and collects the ad loaders it creates. Each add method builds
 * a banner, interstitial or rewarded adapter, points that adapter's listener at the manager,
 * stores it and starts a load. The manager relays every event it receives to its own listener when
 * one is set. releaseAll releases every stored loader and empties the list.
 */
package ads;

import android.content.Context;

import app.ads.BannerAdAdapter;
import app.ads.InterstitialAdAdapter;
import app.ads.RewardedAdAdapter;

import com.quaravia.libs.advert.config.AdConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdManager implements AdSourceListener {
    public final List<AdSource> loaders = new ArrayList<>();
    public AdSourceListener listener;
    public final static HashMap<String, AdManager> instances = new HashMap<String, AdManager>();

    public final void addBannerLoader(Context context, AdConfig config, int type) {
        // In all three add methods any exception is swallowed: if construction fails nothing is
        // stored, but if load throws, the adapter is already in the list and releaseAll will still
        // release it.
        try {
            BannerAdAdapter bannerAdAdapter = new BannerAdAdapter(context, config, type);
            bannerAdAdapter.listener = this;
            loaders.add(bannerAdAdapter);
            bannerAdAdapter.load(null);
        } catch (Exception e) {

        }
    }

    public final void addInterstitialLoader(Context context, AdConfig config, int type) {
        try {
            InterstitialAdAdapter interstitialAdAdapter = new InterstitialAdAdapter(context, config, type);
            interstitialAdAdapter.listener = this;
            loaders.add(interstitialAdAdapter);
            interstitialAdAdapter.load(null);
        } catch (Exception e) {

        }
    }

    public final void addRewardedLoader(Context context, AdConfig config, int type) {
        try {
            RewardedAdAdapter rewardedAdAdapter = new RewardedAdAdapter(context, config, type);
            rewardedAdAdapter.listener = this;
            loaders.add(rewardedAdAdapter);
            rewardedAdAdapter.load(null);
        } catch (Exception e) {

        }
    }

    public static AdManager getInstance(String sourceTag) {
        // The first call for a tag creates the manager; later calls with that tag return the same
        // instance, so its loaders and listener are shared.
        if (!instances.containsKey(sourceTag)) {
            synchronized (instances) {
                instances.put(sourceTag, new AdManager());
            }
        }
        return instances.get(sourceTag);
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

    @Override
    public void onAdReady(AdSource loader) {
        if (listener != null) {
            listener.onAdReady(loader);
        }
    }

    @Override
    public void onImpression(int type) {
        if (listener != null) {
            listener.onImpression(type);
        }
    }

    @Override
    public void onFailure(int status, String error) {
        if (listener != null) {
            listener.onFailure(status, error);
        }
    }

    public void releaseAll() {
        // Each loader is released before the list is cleared, so later add calls start from an
        // empty list.
        synchronized (loaders) {
            for (AdSource loader : loaders) {
                loader.release();
            }
            loaders.clear();
        }
    }
}
