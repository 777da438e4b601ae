/*
 * Shows the privacy_dialog layout as a dialog that cannot be cancelled, so the user has to tap one
 * of its three views. Agree and disagree both dismiss the dialog first and then call the listener.
 * The policy view leaves the dialog open and starts WebviewActivity, passing the policy URL string
 * resource wrapped in a WebParams extra.
 */
package privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorroro.privacy.WebviewActivity;
import com.nitwfi.peppa.jigsawpuzzle.R;

import web.WebParams;

/**
 * Asks for consent to the privacy policy. Agree and disagree go to the listener; the policy link
 * opens WebviewActivity.
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be set before either consent button is tapped, since onClick calls it directly.
     */
    public PrivacyDialogListener listener;

    public interface PrivacyDialogListener {
        void onAgree();

        void onDisagree();
    }

    public PrivacyDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog);
        // Back presses and outside touches do not close the dialog, so only agree or disagree can
        // end it.
        setCancelable(false);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        findViewById(R.id.privacy_agree).setOnClickListener(this);
        findViewById(R.id.privacy_disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_policy:
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                // The extra key must match what WebviewActivity reads, and WebParams is
                // Serializable so it can travel in the intent.
                intent.putExtra("WEBKIT_PARAMS", new WebParams(getContext().getString(R.string.privacy_policy_url)));
                getContext().startActivity(intent);
                break;
            case R.id.privacy_agree:
                dismiss();
                listener.onAgree();
                break;
            case R.id.privacy_disagree:
                dismiss();
                listener.onDisagree();
                break;
        }
    }
}
