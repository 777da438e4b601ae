/*
 * Builds and shows a platform alert with the given title, message and two button labels.
 */
package rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.nitwfi.peppa.jigsawpuzzle.R;

/**
 * Asks for a rating; yes opens this app's store page, no closes the dialog.
 */
public class RateDialog {

    /**
     * The negative button has no handler, so it only closes the alert. The positive one opens a
     * view intent on the market_url_details_prefix string followed by this app's package name.
     */
    public static void show(Activity activity, String title, String text, String no, String yes) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setNegativeButton(no, null)
                .setPositiveButton(yes, (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.market_url_details_prefix) + activity.getPackageName()))))
                .show();
    }
}
