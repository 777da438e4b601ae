/*
 * Receives ads from the AdManager for "banner_" plus the placement and registers itself as that
 * manager's listener. A ready ad goes straight to listener only when a load is pending and a
 * listener is set; current then holds it and loading is cleared. Otherwise the ad is cached with
 * the current time. Failures, clicks, closes and impressions are forwarded to listener whenever
 * one is set.
 */
package slot;

import java.util.ArrayList;
import java.util.List;

import ads.AdManager;
import ads.AdSource;
import ads.AdSourceListener;
import ads.CachedAd;

/**
 * The banner ads of one placement. A ready ad goes to listener while a load is asked for
 * (loading), else it is cached with its time.
 */
public class BannerSlot implements AdSourceListener {
    public AdSourceListener listener;
    public AdSource current;
    public boolean loading;
    public final AdManager manager;
    public final List<CachedAd> ads = new ArrayList<>();

    public BannerSlot(String placement) {
        manager = AdManager.getInstance("banner_" + placement);
        // Replaces the manager's listener, so this manager's events reach this slot.
        manager.listener = this;
    }

    @Override
    public void onAdReady(AdSource ad) {
        if (loading && listener != null) {
            loading = false;
            current = ad;
            listener.onAdReady(ad);
        } else {
            // The cache list is locked for every change, matching the other slots.
            synchronized (ads) {
                ads.add(new CachedAd(System.currentTimeMillis(), ad));
            }
        }
    }

    @Override
    public void onFailure(int status, String error) {
        // Any failure ends the pending load, so the next ready ad is cached rather than delivered.
        loading = false;
        if (listener != null) {
            listener.onFailure(status, error);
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

    @Override
    public void onImpression(int type) {
        if (listener != null) {
            listener.onImpression(type);
        }
    }
}
