package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Forwards AdMob full-screen events for a rewarded ad. The listener is read at each event, so one
 * cleared after loading is not called.
 */
public class RewardedCallback extends FullScreenContentCallback {
    public final RewardedAdAdapter adapter;

    public RewardedCallback(RewardedAdAdapter adapter) {
        this.adapter = adapter;
    }

    /** Called when the ad is showing full screen content. */
    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
    }

    /** Called when the ad dismisses full screen content. */
    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        // Dismissal and failure to show send the same onAdClosed signal.
        if (adapter.listener != null) {
            adapter.listener.onAdClosed();
        }
    }

    /** Called when the ad fails to show full screen content. */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        if (adapter.listener != null) {
            adapter.listener.onAdClosed();
        }
    }

    /** Called when the ad impression occurs. */
    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (adapter.listener != null) {
            adapter.listener.onImpression(adapter.type);
        }
    }


}
