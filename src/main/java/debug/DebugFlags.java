/*
 * Reads the debuggable bit from the application info, so AppContextHolder.context must be set
 * before the first call.
 */
package debug;

import android.content.pm.ApplicationInfo;

import appcontext.AppContextHolder;

public class DebugFlags {

    /** True when the app is built debuggable. */
    public static boolean isDebug() {
        return (AppContextHolder.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
