package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextResources {
    /** Shared lock for resource loads. */
    public static final Object lock = new Object();

    public static class DrawableLoader {

        public static Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }
    }
}
