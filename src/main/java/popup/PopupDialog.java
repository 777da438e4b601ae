/*
 * A plain platform dialog bound to the given context, adding no behaviour of its own.
 */
package popup;

import android.app.Dialog;
import android.content.Context;

public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context);
    }
}
