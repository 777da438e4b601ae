// Stand-in for the Audience Network SDK's AdSize: only the 50 dp banner.
package com.facebook.ads;

public class AdSize {
    /**
     * The SDK also has BANNER_HEIGHT_90.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
