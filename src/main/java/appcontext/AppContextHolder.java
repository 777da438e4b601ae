/*
 * Static slots shared across the whole app: the application context, and a flag for whether the
 * image library has been started.
 */
package appcontext;

import android.content.Context;

/**
 * The application context, set in LocalApplication.onCreate, for code that has no context of its
 * own.
 */
public class AppContextHolder {
    public static Context context;
    /** Set once the image library has been started. */
    public static boolean initialized;
}
