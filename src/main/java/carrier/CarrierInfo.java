/*
 * Caches the SIM operator and country in static fields, read from the telephony service on first
 * use. It then decides from them whether the device counts as restricted.
 */
package carrier;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Pair;

/**
 * The SIM operator code (MCC+MNC) and country, read from the telephony service.
 */
public class CarrierInfo {
    public static String operator;
    public static String country;

    public static synchronized void refresh(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        operator = tm.getSimOperator();
        country = tm.getSimCountryIso();
    }

    /** The values of the last refresh; the first call refreshes. */
    public static synchronized Pair<String, String> getOperatorAndCountry(Context context) {
        // Only operator is tested, so once a refresh stores a non-null operator, later calls
        // return the cached pair, even after a SIM change, until refresh is called directly.
        if (operator == null) {
            refresh(context);
        }
        return new Pair<>(operator, country);
    }

    /** True for an operator code of China (MCC 460) or the country "cn". */
    public static boolean isRestricted(Context context) {
        Pair<String, String> pair = getOperatorAndCountry(context);
        // Example: operator "46001" matches by prefix even with an empty country, and a null
        // operator with country "CN" matches through the case-insensitive test.
        return (pair.first != null && pair.first.startsWith("460")) || "cn".equalsIgnoreCase(pair.second);
    }
}
