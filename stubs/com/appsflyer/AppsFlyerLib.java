// Stand-in for the AppsFlyer SDK's AppsFlyerLib: no attribution is requested.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
    public static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        return this;
    }

    /**
     * Does nothing in this stub; the SDK's start begins sending events.
     */
    public void start(Context context) {
    }

    public void setDebugLog(boolean enabled) {
    }
}
