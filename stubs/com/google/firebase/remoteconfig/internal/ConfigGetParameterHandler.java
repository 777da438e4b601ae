// Stands in for the remote config library's parameter getter: reads the activated cache and the
// defaults cache.
package com.google.firebase.remoteconfig.internal;

import android.util.Log;

import java.util.regex.Pattern;

import org.json.JSONException;

public class ConfigGetParameterHandler {
    public static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigCacheClient defaultConfigsCache;

    public ConfigGetParameterHandler(ConfigCacheClient activated, ConfigCacheClient defaults) {
        activatedConfigsCache = activated;
        defaultConfigsCache = defaults;
    }

    /**
     * Tells the listeners of a read activated value; none are registered here.
     */
    public void callListeners(String key, ConfigContainer config) {
    }

    /**
     * Reads only the held container, so an empty cache gives null, where the library's cache would
     * load its file.
     */
    public static ConfigContainer getConfigsFromCache(ConfigCacheClient cache) {
        return cache.cachedContainer;
    }

    public static Long getLongFromCache(ConfigCacheClient cache, String key) {
        ConfigContainer config = getConfigsFromCache(cache);
        if (config == null) {
            return null;
        }
        try {
            return config.configsJson.getLong(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getStringFromCache(ConfigCacheClient cache, String key) {
        ConfigContainer config = getConfigsFromCache(cache);
        if (config == null) {
            return null;
        }
        try {
            return config.configsJson.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The tag differs from the library's, which logs under FirebaseRemoteConfig.
     */
    public static void logParameterValueDoesNotExist(String key, String type) {
        Log.w("RemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
