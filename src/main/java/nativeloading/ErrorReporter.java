/*
 * Static, lock-guarded slot for the fallback. isInitialized is true only after init has stored a
 * non-null value, so passing null resets it.
 */
package nativeloading;

import nativefallback.ModuleLoadError;

/**
 * Keeps the fallback that loads the image library's native code once its own start has failed.
 */
public class ErrorReporter {
    public static ModuleLoadError fallback;

    public static synchronized boolean isInitialized() {
        return fallback != null;
    }

    public static synchronized void init(ModuleLoadError moduleLoadError) {
        fallback = moduleLoadError;
    }
}
