/*
 * Converts dp to pixels by system density; 10 dp at density 2.0 gives 20.
 */
package util;

import android.content.res.Resources;

public class DisplayUtils {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
