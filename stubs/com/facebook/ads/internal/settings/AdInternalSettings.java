// Stand-in for the Audience Network SDK's AdInternalSettings: the flags change nothing.
package com.facebook.ads.internal.settings;

public class AdInternalSettings {
    public static void setTestMode(boolean testMode) {
    }

    public static void setDebugBuild(boolean debugBuild) {
    }
}
