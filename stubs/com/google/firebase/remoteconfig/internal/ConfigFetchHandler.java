// Stands in for the remote config library's fetch handler: the parts RemoteConfigFetcher reads.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ConfigFetchHandler {
    /**
     * Default minimum fetch interval: 12 hours.
     */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;

    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache;
    public final Metadata frcMetadata;
    public final Map<String, String> customHttpHeaders = new HashMap<>();

    /**
     * Unlike the library's handler, this one takes no backend client and has no fetch method, so
     * it never fetches.
     */
    public ConfigFetchHandler(Executor executor, ConfigCacheClient fetched, SharedPreferences settings) {
        this.executor = executor;
        fetchedConfigsCache = fetched;
        frcMetadata = new Metadata(settings);
    }

    public static class Metadata {
        public final SharedPreferences frcSharedPrefs;

        public Metadata(SharedPreferences settings) {
            frcSharedPrefs = settings;
        }
    }
}
