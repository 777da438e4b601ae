/*
 * Gates the app behind a privacy dialog. If the "k.ag.priv" flag in "global-conf" is false, it
 * shows PrivacyDialog with a PrivacyCallback; otherwise it goes straight to the activity whose
 * class name comes from a string resource.
 */
package com.dorroro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.nitwfi.peppa.jigsawpuzzle.R;

import app.adconfig.PrivacyCallback;

import privacy.PrivacyDialog;

public class PrivacyActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);

        SharedPreferences globalPrefs = getSharedPreferences("global-conf", MODE_PRIVATE);
        boolean accepted = globalPrefs.getBoolean("k.ag.priv", false);
        if (!accepted) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.listener = new PrivacyCallback(this);
            try {
                // If showing the dialog fails, the trace is printed and the activity stays on this
                // layout.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            launchNextActivity();
        }
    }

    public final void launchNextActivity() {
        try {
            // The target class is resolved at runtime from a string resource; an unknown name is
            // rethrown as a RuntimeException, which crashes the activity.
            Class<?> nextActivityClass = Class.forName(getString(R.string.privacy_next_activity_class_name));
            startActivity(new Intent(this, nextActivityClass));
            // Finishing removes this screen from the back stack, so Back does not return to it.
            finish();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }
}
