/*
 * Keeps the context passed at construction, so conversion callbacks from the attribution SDK have
 * one to work with.
 */
package app.adconfig;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;

/**
 * Receives the attribution SDK's conversion data.
 */
public class AttributionListener implements AppsFlyerConversionListener {
    public final Context context;

    public AttributionListener(Context context) {
        this.context = context;
    }
}
