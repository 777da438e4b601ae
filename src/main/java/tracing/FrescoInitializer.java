package tracing;

/**
 * Marks the steps of the image library's start. Tracing is off in this build, so it records
 * nothing and reports false.
 */
public class FrescoInitializer {

    public static boolean trace() {
        return false;
    }
}
