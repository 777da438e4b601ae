/*
 * Audience Network initialization callback with an empty body, so the result is ignored.
 */
package ads;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
    }
}
