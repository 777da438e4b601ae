// Stands in for the remote config library's fetch handler: the parts RemoteConfigFetcher reads.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class c_2 {
    /**
     * Default minimum fetch interval: 12 hours.
     */
    public static final long i = 12 * 60 * 60;

    public final Executor c;
    public final ConfigCacheClient e;
    public final Metadata g;
    public final Map<String, String> h = new HashMap<>();

    public c_2(Executor executor, ConfigCacheClient fetched, SharedPreferences settings) {
        c = executor;
        e = fetched;
        g = new Metadata(settings);
    }

    public static class Metadata {
        public final SharedPreferences a;

        public Metadata(SharedPreferences settings) {
            a = settings;
        }
    }
}
