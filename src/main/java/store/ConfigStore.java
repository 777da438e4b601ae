/*
 * Wraps a FirebaseRemoteConfig and passes string reads straight to it; getInstance returns the
 * store held by the shared RemoteConfig.
 */
package store;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.adconfig.RemoteConfig;

/**
 * String reads of remote config: the activated value, else the default, else "".
 */
public class ConfigStore {
    public final FirebaseRemoteConfig config;

    public ConfigStore(FirebaseRemoteConfig config) {
        this.config = config;
    }

    public static ConfigStore getInstance() {
        return RemoteConfig.getInstance().store;
    }

    public String getString(String key) {
        return config.getString(key);
    }
}
