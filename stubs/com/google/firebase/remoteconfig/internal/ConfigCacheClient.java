// Stands in for the remote config library's config cache, kept in memory.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigCacheClient {
    public volatile b_2 a;

    public Task<b_2> b() {
        return Tasks.forResult(a);
    }

    public Task<b_2> c(b_2 config) {
        a = config;
        return Tasks.forResult(config);
    }
}
