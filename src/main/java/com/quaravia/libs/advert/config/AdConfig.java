package com.quaravia.libs.advert.config;

/**
 * Unit ids for one load: a Facebook and b AdMob reward; c AdMob, d Facebook and e AppLovin
 * banner; f AdMob, g Facebook and h AppLovin interstitial. AdMob and AppLovin values are
 * comma-separated lists.
 */
public class AdConfig {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
}
