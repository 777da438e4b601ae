/*
 * Writes one long value into the private "ad-conf" shared preferences, saved asynchronously
 * through apply().
 */
package app.adconfig;

import android.content.Context;

public class AdConfigPrefs {

    public static void putAdConfLong(Context context, String name, long value) {
        context.getSharedPreferences("ad-conf", Context.MODE_PRIVATE).edit().putLong(name, value)
                .apply();
    }

}
