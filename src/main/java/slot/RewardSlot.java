/*
 * Receives reward ads from the "reward" AdManager. While loading with a listener set, the first
 * ready ad is handed to listener and loading ends. Any other ready ad is stamped with the current
 * time and cached. Every failure adds one to attempt, and loading ends once attempt reaches count;
 * for example, with count 3 the third failure clears loading.
 */
package slot;

import java.util.ArrayList;
import java.util.List;

import ads.AdManager;
import ads.AdSource;
import ads.AdSourceListener;

/**
 * The process-wide reward ads. While a load runs (loading) the first ready ad goes to listener;
 * later ones are cached with their time. The load ends when count loaders have answered.
 */
public class RewardSlot implements AdSourceListener {
    public static RewardSlot instance;

    public AdSourceListener listener;
    public final List<AdSource> ads = new ArrayList<>();
    public boolean loading;
    /**
     * Failures counted in the current load; this class never resets it.
     */
    public int attempt;
    public int count;
    public final AdManager manager;

    public RewardSlot() {
        manager = AdManager.getInstance("reward");
        manager.listener = this;
    }

    @Override
    public void onAdReady(AdSource ad) {
        // Only the first ready ad of a load is delivered, because delivering one clears loading.
        if (loading && listener != null) {
            loading = false;
            listener.onAdReady(ad);
        } else {
            ad.setTimestamp(System.currentTimeMillis());
            synchronized (ads) {
                ads.add(ad);
            }
        }
    }

    @Override
    public void onFailure(int status, String error) {
        attempt++;
        if (attempt >= count) {
            loading = false;
        }
        // Every failure is forwarded, not only the one that ends the load.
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
