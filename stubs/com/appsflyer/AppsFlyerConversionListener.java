// Stand-in for the AppsFlyer SDK's AppsFlyerConversionListener: the stand-in library never calls it.
package com.appsflyer;

/**
 * Declares none of the SDK's conversion callbacks.
 */
public interface AppsFlyerConversionListener {
}
