/*
 * Static state for the image library: a started flag, the drawee supplier, and a warn helper that
 * logs under the class's simple name.
 */
package imageloading;

import android.util.Log;

public class FrescoHolder {
    public static boolean initialized;
    /** The controller builder supplier that drawee views use. */
    public static FrescoDraweeConfig draweeControllerBuilderSupplier;

    public static void warn(Class<?> cls, String message) {
        Log.w(cls.getSimpleName(), message);
    }
}
