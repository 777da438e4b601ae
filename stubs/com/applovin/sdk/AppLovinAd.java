// Stand-in for the AppLovin SDK's AppLovinAd: carries nothing.
package com.applovin.sdk;

public interface AppLovinAd {
}
