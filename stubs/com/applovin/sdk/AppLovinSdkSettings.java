// Stand-in for the AppLovin SDK's AppLovinSdkSettings: the settings change nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }

    /**
     * Ignored in this stub.
     */
    public void setVerboseLogging(boolean verbose) {
    }
}
