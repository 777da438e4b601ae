// Stands in for the remote config object of the remote config library (its getInstance, caches,
// fetch handler and string getter), kept in memory.
package p7;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.c_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import q7.e_2;

public class d_2 {
    /**
     * Set by the init provider before the application starts.
     */
    public static d_2 instance;

    public final Context a;
    public final Executor c;
    // Fetched, activated and default values.
    public final ConfigCacheClient d = new ConfigCacheClient();
    public final ConfigCacheClient e = new ConfigCacheClient();
    public final ConfigCacheClient f = new ConfigCacheClient();
    public final c_2 g;
    public final e_2 h;

    public d_2(Context context) {
        a = context;
        c = Executors.newCachedThreadPool();
        g = new c_2(c, d, context.getSharedPreferences("rc_settings", Context.MODE_PRIVATE));
        h = new e_2(e, f);
    }

    /**
     * A host that starts no providers (Robolectric) gets one made here for the current application.
     */
    public static d_2 a() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || (application != null && instance.a != application)) {
            instance = new d_2(application);
        }
        return instance;
    }

    /**
     * The activated value, else the default, else "".
     */
    public String b(String key) {
        String value = e_2.d(h.c, key);
        if (value != null) {
            h.a(key, e_2.b(h.c));
            return value;
        }
        value = e_2.d(h.d, key);
        if (value != null) {
            return value;
        }
        e_2.e(key, "String");
        return "";
    }
}
