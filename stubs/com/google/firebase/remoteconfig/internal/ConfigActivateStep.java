// Stands in for the remote config library's activate step: puts the fetched config into the
// activated cache unless it is already the activated one.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

public class ConfigActivateStep implements Continuation<List<Task<?>>, Task<Boolean>> {
    public final FirebaseRemoteConfig remoteConfig;
    public final Task<ConfigContainer> fetched;
    public final Task<ConfigContainer> activated;

    public ConfigActivateStep(FirebaseRemoteConfig remoteConfig, Task<ConfigContainer> fetched, Task<ConfigContainer> activated) {
        this.remoteConfig = remoteConfig;
        this.fetched = fetched;
        this.activated = activated;
    }

    @Override
    public Task<Boolean> then(Task<List<Task<?>>> task) {
        ConfigContainer fetchedConfig = fetched.isSuccessful() ? fetched.getResult() : null;
        // The SDK compares fetch times rather than identity, and after activating it clears the
        // fetched cache, which this step leaves filled.
        if (fetchedConfig == null || (activated.isSuccessful() && activated.getResult() == fetchedConfig)) {
            return Tasks.forResult(false);
        }
        remoteConfig.activatedConfigsCache.put(fetchedConfig);
        return Tasks.forResult(true);
    }
}
