// Stands in for the remote config library's config cache, kept in memory.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {
    public volatile ConfigContainer cachedContainer;

    public Task<ConfigContainer> get() {
        return Tasks.forResult(cachedContainer);
    }

    public Task<ConfigContainer> put(ConfigContainer config) {
        cachedContainer = config;
        return Tasks.forResult(config);
    }
}
