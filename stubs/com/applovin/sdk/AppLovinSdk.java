// Stand-in for the AppLovin SDK's AppLovinSdk: starting it does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static final AppLovinSdk instance = new AppLovinSdk();

    /**
     * Does nothing here, unlike the SDK, which initializes itself.
     */
    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        return instance;
    }

    public void setMediationProvider(String provider) {
    }
}
