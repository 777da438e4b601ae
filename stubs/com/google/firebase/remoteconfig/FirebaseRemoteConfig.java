// Stands in for the remote config library's config object (its getInstance, caches, fetch handler
// and string getter), kept in memory.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    /**
     * Set by the init provider before the application starts.
     */
    public static FirebaseRemoteConfig instance;

    public final Context context;
    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient defaultConfigsCache = new ConfigCacheClient();
    public final ConfigFetchHandler fetchHandler;
    public final ConfigGetParameterHandler getHandler;

    public FirebaseRemoteConfig(Context context) {
        this.context = context;
        executor = Executors.newCachedThreadPool();
        fetchHandler = new ConfigFetchHandler(executor, fetchedConfigsCache, context.getSharedPreferences("rc_settings", Context.MODE_PRIVATE));
        getHandler = new ConfigGetParameterHandler(activatedConfigsCache, defaultConfigsCache);
    }

    /**
     * A host that starts no providers (Robolectric) gets one made here for the current application.
     */
    public static FirebaseRemoteConfig getInstance() {
        Application application = ActivityThread.currentApplication();
        // The SDK keeps one instance per Firebase app for the life of the process; here a new
        // instance with empty caches replaces it whenever the current application is a different
        // object.
        if (instance == null || (application != null && instance.context != application)) {
            instance = new FirebaseRemoteConfig(application);
        }
        return instance;
    }

    /**
     * The activated value, else the default, else "".
     */
    public String getString(String key) {
        String value = ConfigGetParameterHandler.getStringFromCache(getHandler.activatedConfigsCache, key);
        if (value != null) {
            getHandler.callListeners(key, ConfigGetParameterHandler.getConfigsFromCache(getHandler.activatedConfigsCache));
            return value;
        }
        value = ConfigGetParameterHandler.getStringFromCache(getHandler.defaultConfigsCache, key);
        if (value != null) {
            return value;
        }
        ConfigGetParameterHandler.logParameterValueDoesNotExist(key, "String");
        return "";
    }
}
