/*
 * Turns the attribution SDK's debug log on or off by the app's debuggable flag, so
 * AppContextHolder.context must be set before setup runs.
 */
package attribution;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import debug.DebugFlags;

public class AppsFlyerSetup {

    /** Settings made before the attribution SDK is started: its debug log in debug builds. */
    public static void setup(Context context) {
        AppsFlyerLib.getInstance().setDebugLog(DebugFlags.isDebug());
    }
}
