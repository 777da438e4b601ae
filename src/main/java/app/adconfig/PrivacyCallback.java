package app.adconfig;

import com.dorroro.PrivacyActivity;

import privacy.PrivacyDialog;

/**
 * Keeps the activity the privacy dialog's callbacks refer to.
 */
public class PrivacyCallback implements PrivacyDialog.PrivacyDialogListener {
    public final PrivacyActivity activity;

    public PrivacyCallback(PrivacyActivity activity) {
        this.activity = activity;
    }

}
