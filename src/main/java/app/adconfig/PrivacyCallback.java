/*
 * Handles the privacy dialog's answer: agreeing stores "k.ag.priv" as true and moves
 * PrivacyActivity on, and declining finishes it.
 */
package app.adconfig;

import android.content.Context;

import com.dorroro.PrivacyActivity;

import privacy.PrivacyDialog;

public class PrivacyCallback implements PrivacyDialog.PrivacyDialogListener {
    public final PrivacyActivity activity;

    public PrivacyCallback(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        // The flag is saved before the next activity is launched.
        activity.getSharedPreferences("global-conf", Context.MODE_PRIVATE).edit().putBoolean("k.ag.priv", true).apply();
        activity.launchNextActivity();
    }

    @Override
    public void onDisagree() {
        activity.finish();
    }
}
