/*
 * Keeps one slot per placement, reached through getInstance, that caches every ad its AdManager
 * reports ready, together with the time it arrived. show takes cached ads oldest first, drops the
 * expired ones and shows the first fresh one. The given after callback is stored and run by
 * onAdClosed, or run at once when no fresh ad exists. Failures only clear loading; clicks and
 * impressions are ignored.
 */
package slot;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.AdManager;
import ads.AdSource;
import ads.AdSourceListener;
import ads.CachedAd;
import app.adconfig.RemoteConfig;
import wrappers.InterstitialAdWrapper;

/**
 * The interstitial slot of one placement: every ready ad is cached with its time until show.
 */
public class InterstitialSlot implements AdSourceListener {
    /**
     * Keyed by placement name; getInstance creates the entry on first request.
     */
    public static final HashMap<String, InterstitialSlot> instances = new HashMap<>();

    public final String placement;
    public final List<CachedAd> ads = new ArrayList<>();
    public boolean loading;
    public boolean loaded;
    public final AdManager manager;
    // The interstitial last shown; holds none until then.
    public InterstitialAdWrapper interstitial = new InterstitialAdWrapper(null);
    // Runs once the shown interstitial is dismissed.
    public Runnable after;

    public InterstitialSlot(String placement) {
        this.placement = placement;
        manager = AdManager.getInstance("interstitial_" + placement);
        manager.listener = this;
    }

    /**
     * Synchronized so two first requests for the same placement cannot create two slots.
     */
    public static synchronized InterstitialSlot getInstance(String placement) {
        InterstitialSlot loader = instances.get(placement);
        if (loader == null) {
            loader = new InterstitialSlot(placement);
            instances.put(placement, loader);
        }
        return loader;
    }

    /**
     * Shows the first cached ad younger than <placement>_interstitial_expri minutes and runs after
     * once it is dismissed; with none, after runs at once. Expired entries are dropped.
     */
    public void show(Activity activity, Runnable after) {
        // The expiry is read from remote config on every call, so a changed value takes effect on
        // the next show.
        long expire = RemoteConfig.getInstance().getLong(placement + "_interstitial_expri");
        CachedAd fresh = null;
        synchronized (ads) {
            // Entries are removed from the front whether fresh or not, so the fresh ad found is
            // also taken out. For example, [expired, fresh, fresh] drops two entries and leaves
            // one.
            while (fresh == null && ads.size() > 0) {
                CachedAd cached = ads.remove(0);
                if (!cached.isExpired(expire)) {
                    fresh = cached;
                }
            }
            // Loaded reports whether any ad remains after the one taken.
            loaded = ads.size() > 0;
        }
        // Runs on the caller's thread before returning, so no later callback follows.
        if (fresh == null) {
            after.run();
            return;
        }
        // Stored before showing so onAdClosed can find it; a second show before the close replaces
        // the earlier callback.
        this.after = after;
        // Every cached source is expected to hand out an InterstitialAdWrapper as its info.
        interstitial = (InterstitialAdWrapper) fresh.ad.getInfo();
        interstitial.show(activity);
    }

    @Override
    public void onAdReady(AdSource ad) {
        // A ready ad ends the load and is always cached, never shown right away.
        loading = false;
        loaded = true;
        synchronized (ads) {
            ads.add(new CachedAd(System.currentTimeMillis(), ad));
        }
    }

    /**
     * The adapters report a dismissed or unshown interstitial as closed.
     */
    @Override
    public void onAdClosed() {
        // Cleared before running, so a repeated close cannot run the same callback twice.
        Runnable pending = after;
        after = null;
        if (pending != null) {
            pending.run();
        }
    }

    @Override
    public void onFailure(int status, String error) {
        loading = false;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onImpression(int type) {
    }
}
