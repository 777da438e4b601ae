// Stands in for the remote config library's parameter getter: reads the activated cache c and the
// defaults cache d.
package q7;

import android.util.Log;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.b_2;

import java.util.regex.Pattern;

import org.json.JSONException;

public class e_2 {
    public static final Pattern e = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern f = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final ConfigCacheClient c;
    public final ConfigCacheClient d;

    public e_2(ConfigCacheClient activated, ConfigCacheClient defaults) {
        c = activated;
        d = defaults;
    }

    /**
     * Tells the listeners of a read activated value; none are registered here.
     */
    public void a(String key, b_2 config) {
    }

    public static b_2 b(ConfigCacheClient cache) {
        return cache.a;
    }

    public static Long c(ConfigCacheClient cache, String key) {
        b_2 config = b(cache);
        if (config == null) {
            return null;
        }
        try {
            return config.a.getLong(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String d(ConfigCacheClient cache, String key) {
        b_2 config = b(cache);
        if (config == null) {
            return null;
        }
        try {
            return config.a.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void e(String key, String type) {
        Log.w("RemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}
