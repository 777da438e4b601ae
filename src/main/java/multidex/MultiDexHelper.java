/*
 * Decides once, when the class loads, whether the VM handles multiple dex files itself, and offers
 * an installation step that does nothing.
 */
package multidex;

import android.content.Context;

import java.io.File;

public class MultiDexHelper {

    /**
     * True on VMs that load secondary dex files themselves: ART reports java.vm.version 2.1 or
     * later, Dalvik 1.x.
     */
    public static final boolean isVmMultidexCapable = isCapable(System.getProperty("java.vm.version"));

    static boolean isCapable(String version) {
        try {
            // Example: "2.1.0" gives major 2, minor 1 and passes, while "1.6.0" fails. "3" passes
            // without reading a minor part. A null, a bare "2" or a non-numeric part throws and
            // counts as not capable.
            String[] parts = version.split("\\.");
            int major = Integer.parseInt(parts[0]);
            return major > 2 || (major == 2 && Integer.parseInt(parts[1]) >= 1);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The app is built as one dex file (minSdk 21 runs only on ART), so there is no secondary dex
     * to extract or install.
     */
    public static void doInstallation(Context context, File sourceApk, File dataDir, String secondaryFolderName,
                                      String prefsKeyPrefix, boolean reinstallOnPatchRecoverableException) throws Exception {
    }
}
