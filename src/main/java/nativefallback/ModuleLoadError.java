package nativefallback;

/**
 * The fallback handed to ErrorReporter when the image library's native start fails: native code
 * is then loaded by the system loader.
 */
public class ModuleLoadError {
}
