/*
 * Returns the string that the shared RemoteConfig store holds for a key, with no caching or
 * fallback of its own.
 */
package adunit;

import app.adconfig.RemoteConfig;

/**
 * Ad unit ids are held in remote config under the given key.
 */
public class AdIds {
    public static String getId(String key) {
        return RemoteConfig.getInstance().store.getString(key);
    }
}
