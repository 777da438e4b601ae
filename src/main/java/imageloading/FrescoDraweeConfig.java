/*
 * Holds the context given at construction in a final field and has no other state.
 */
package imageloading;

import android.content.Context;

/**
 * Supplies drawee views with the application context the image pipeline was built for.
 */
public class FrescoDraweeConfig {
    public final Context context;

    public FrescoDraweeConfig(Context context) {
        this.context = context;
    }
}
