/*
 * Shared base for ad loaders: holds context, config, type and listener, keeps an AdSource
 * timestamp for callers, and offers helpers to walk a comma-separated id list and to run code
 * later. release sets the released flag and leaves listener and context null.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.quaravia.libs.advert.config.AdConfig;

public abstract class AdLoader implements AdSource {
    public Context context;
    public int type;
    public AdConfig config;
    public AdSourceListener listener;
    public long timestamp;
    public boolean released;

    public AdLoader(Context context, AdConfig config, int type) {
        this.context = context;
        this.type = type;
        this.config = config;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long value) {
        timestamp = value;
    }

    // Returns the entry after value in the comma-separated list, or the first entry if value is null.
    public final String nextValue(String list, String value) {

        if (TextUtils.isEmpty(list)) {
            return null;
        }

        // A lone entry comes back for any value, even itself; hasAlternative filters out that
        // case.
        if (!list.contains(",")) {
            return list;
        }

        String[] values = list.split(",");
        if (value == null) {
            return values[0];
        }

        // With "a,b,c": "b" gives "c", while the last entry "c" or an unknown "x" gives null.
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.equals(values[i], value)) {
                if (i < values.length - 1) {
                    return values[i + 1];
                }
                break;
            }
        }

        return null;
    }

    /**
     * ("a,b","a") is true; ("a,b","b") and ("a","a") are false.
     */
    public final boolean hasAlternative(String list, String id) {
        return !TextUtils.isEmpty(nextValue(list, id)) && !TextUtils.equals(list, id);
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must be called on a thread that
     * has one, and runnable later runs there.
     */
    public final void runDelayed(final Runnable runnable, long delayTime) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                runnable.run();
            }
        }, delayTime);
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public void release() {
        released = true;
        listener = null;
        context = null;
    }
}
