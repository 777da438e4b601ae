package ads;

/**
 * AdManager implements this to pass loader events on to its own listener unchanged.
 */
public interface AdSourceListener {
    void onLoaded();
    void onClicked();
    void onAdReady(AdSource loader);
    void onStatus(int i);
    void onFailure(int i, String str);
}
