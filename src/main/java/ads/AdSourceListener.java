/*
 * Callbacks an ad source reports: clicks, closing, readiness, impressions, failures.
 */
package ads;

public interface AdSourceListener {
    void onAdClicked();
    void onAdClosed();
    void onAdReady(AdSource loader);
    void onImpression(int type);
    void onFailure(int status, String error);
}
