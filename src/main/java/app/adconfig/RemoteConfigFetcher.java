/*
 * Performs a Firebase Remote Config fetch by hand when called as a task. It reads the stored
 * minimum fetch interval, runs the SDK's fetch step after the fetched cache loads, then activates
 * the result on success. Each outcome is recorded in global preferences: "l.rm.conf.f.s" or
 * "l.rm.conf.f.f" gets the time and "l.rm.conf.f.res" gets the result. A success also posts
 * AdEvent(1) on the event bus and starts OpenLockerTask in the background.
 */
package app.adconfig;

import com.dorroro.LocalApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.concurrent.DirectExecutor;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigActivateStep;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigFetchStep;
import com.google.firebase.remoteconfig.internal.DiscardResult;

import java.util.HashMap;
import java.util.concurrent.Callable;

import eventbus.EventBus;

public class RemoteConfigFetcher implements Callable<Object> {
    public final RemoteConfig config;

    public RemoteConfigFetcher(RemoteConfig config) {
        this.config = config;
    }

    @Override
    public Object call() throws Exception {
        ConfigFetchHandler fetchClient = config.remoteConfig.fetchHandler;

        // Falls back to the SDK default when no interval has been stored.
        long minFetchInterval = fetchClient.frcMetadata.frcSharedPrefs.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);

        // Copied so that adding the fetch-type header leaves fetchClient.customHttpHeaders
        // unchanged.
        HashMap headers = new HashMap<>(fetchClient.customHttpHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");

        // The fetch step runs on the fetch handler's executor once the fetched cache has loaded.
        // Its result is then discarded, so the listeners receive a Task<Void>.
        fetchClient.fetchedConfigsCache.get().continueWithTask(fetchClient.executor, new ConfigFetchStep(fetchClient, minFetchInterval, headers))
                .onSuccessTask(DirectExecutor.INSTANCE, DiscardResult.INSTANCE)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // A success records its time and a true result, posts AdEvent(1), and
                        // re-runs OpenLockerTask so it reads the freshly fetched values.
                        if (task.isSuccessful()) {
                            FirebaseRemoteConfig configStore = config.remoteConfig;
                            Task<ConfigContainer> remoteConfigFetch = configStore.fetchedConfigsCache.get();
                            Task<ConfigContainer> remoteConfigPrev = configStore.activatedConfigsCache.get();
                            // Activation runs on the config's executor once both caches have
                            // loaded. The lines below do not wait for it.
                            Tasks.whenAllComplete(remoteConfigFetch, remoteConfigPrev).continueWithTask(configStore.executor, new ConfigActivateStep(configStore, remoteConfigFetch, remoteConfigPrev));

                            GlobalConfigPrefs.putGlobalLong(LocalApplication.instance, "l.rm.conf.f.s", System.currentTimeMillis());
                            GlobalConfigPrefs.putGlobalBoolean(LocalApplication.instance, "l.rm.conf.f.res", true);

                            EventBus.getDefault().post(new AdManager.AdEvent(1));

                            // Re-evaluate the settings that depend on the fetched values
                            bolts.Task.callInBackground(new OpenLockerTask(LocalApplication.instance));
                        } else {
                            // On a failed fetch, this listener and the failure listener below both
                            // run and write the same keys.
                            GlobalConfigPrefs.putGlobalLong(LocalApplication.instance, "l.rm.conf.f.f", System.currentTimeMillis());
                            GlobalConfigPrefs.putGlobalBoolean(LocalApplication.instance, "l.rm.conf.f.res", false);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        GlobalConfigPrefs.putGlobalLong(LocalApplication.instance, "l.rm.conf.f.f", System.currentTimeMillis());
                        GlobalConfigPrefs.putGlobalBoolean(LocalApplication.instance, "l.rm.conf.f.res", false);
                    }
                });
        // null is returned at once, before the fetch ends. The outcome is reported only through
        // the preferences and listeners above.
        return null;
    }
}
