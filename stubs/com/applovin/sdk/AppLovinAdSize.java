// Stand-in for the AppLovin SDK's AppLovinAdSize: only the banner size.
package com.applovin.sdk;

public class AppLovinAdSize {
    /**
     * Only BANNER exists here; the SDK also has MREC.
     */
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}
