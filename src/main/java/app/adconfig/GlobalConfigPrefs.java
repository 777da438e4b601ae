/*
 * Static helpers that store and read long, boolean and int values in the private "global-conf"
 * preferences file. Writes use apply(), so they reach disk asynchronously, and reads return the
 * default when a key is absent. A key must be read with the type it was written with, or
 * SharedPreferences throws ClassCastException.
 */
package app.adconfig;

import android.content.Context;

public class GlobalConfigPrefs {

    public static void putGlobalLong(Context context, String name, long value) {
        context.getSharedPreferences("global-conf", Context.MODE_PRIVATE).edit().putLong(name, value).apply();
    }

    public static long getGlobalLong(Context context, String name, long defValue) {
        return context.getSharedPreferences("global-conf", Context.MODE_PRIVATE).getLong(name, defValue);
    }

    public static void putGlobalBoolean(Context context, String name, boolean value) {
        context.getSharedPreferences("global-conf", Context.MODE_PRIVATE).edit().putBoolean(name, value).apply();
    }

    public static boolean getGlobalBoolean(Context context, String name, boolean defValue) {
        return context.getSharedPreferences("global-conf", Context.MODE_PRIVATE).getBoolean(name, defValue);
    }

    public static int getGlobalInt(Context context, String name, int defValue) {
        return context.getSharedPreferences("global-conf", Context.MODE_PRIVATE).getInt(name, defValue);
    }

}
