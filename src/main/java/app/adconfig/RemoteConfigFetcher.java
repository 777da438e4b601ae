package app.adconfig;

import com.applovin.exoplayer2.a.o_2;
import com.applovin.exoplayer2.m.t_2;
import com.dorroro.LocalApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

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
        com.google.firebase.remoteconfig.internal.c_2 fetchClient = config.remoteConfig.g;

        long minFetchInterval = fetchClient.g.a.getLong("minimum_fetch_interval_in_seconds", com.google.firebase.remoteconfig.internal.c_2.i);

        // Copied so that adding the fetch-type header leaves fetchClient.h unchanged.
        HashMap headers = new HashMap<>(fetchClient.h);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");

        fetchClient.e.b().continueWithTask(fetchClient.c, new o_2(fetchClient, minFetchInterval, headers))
                .onSuccessTask(x6.h_2.INSTANCE, t_2.x)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // A success records its time and a true result, posts ConfigEvent(1), and
                        // re-runs OpenLockerTask so it reads the freshly fetched values.
                        if (task.isSuccessful()) {
                            p7.d_2 configStore = config.remoteConfig;
                            Task<com.google.firebase.remoteconfig.internal.b_2> remoteConfigFetch = configStore.d.b();
                            Task<com.google.firebase.remoteconfig.internal.b_2> remoteConfigPrev = configStore.e.b();
                            // Runs after both reads finish, whether each succeeded or failed.
                            Tasks.whenAllComplete(remoteConfigFetch, remoteConfigPrev).continueWithTask(configStore.c, new com.applovin.exoplayer2.a.k_2(configStore, remoteConfigFetch, remoteConfigPrev, 8));

                            GlobalConfigPrefs.putGlobalLong(LocalApplication.instance, "l.rm.conf.f.s", System.currentTimeMillis());
                            GlobalConfigPrefs.putGlobalBoolean(LocalApplication.instance, "l.rm.conf.f.res", true);

                            EventBus.getDefault().post(new AdManager.AdEvent(1));

                            // Re-evaluate the settings that depend on the fetched values
                            bolts.Task.callInBackground(new OpenLockerTask(LocalApplication.instance));
                        } else {
                            // A failed task reaches both this branch and onFailure, so the failure
                            // time and false result are written twice.
                            task.getException();

                            GlobalConfigPrefs.putGlobalLong(LocalApplication.instance, "l.rm.conf.f.f", System.currentTimeMillis());
                            GlobalConfigPrefs.putGlobalBoolean(LocalApplication.instance, "l.rm.conf.f.res", false);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.getMessage();

                        GlobalConfigPrefs.putGlobalLong(LocalApplication.instance, "l.rm.conf.f.f", System.currentTimeMillis());
                        GlobalConfigPrefs.putGlobalBoolean(LocalApplication.instance, "l.rm.conf.f.res", false);
                    }
                });
        // Returns before the fetch finishes, so returning does not mean the config has been
        // updated.
        return null;
    }
}
