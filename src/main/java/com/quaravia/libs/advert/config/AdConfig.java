/*
 * Carries the ad unit ids for one load across three ad networks, with no logic of its own; each
 * network has separate fields for banners and interstitials.
 */
package com.quaravia.libs.advert.config;

/**
 * Unit ids for one load. AdMob and AppLovin values are comma-separated lists.
 */
public class AdConfig {
    public String facebookAdId;
    public String admobAdId;
    public String admobBannerIds;
    public String facebookBannerId;
    public String applovinBannerIds;
    public String admobInterstitialIds;
    public String facebookInterstitialId;
    public String applovinInterstitialIds;
}
