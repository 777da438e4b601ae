/*
 * Pairs a Context with the NotificationManager obtained from it, both captured once at
 * construction and then fixed.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationManagerHolder {

    static {
        new HashSet<>();
    }

    public final NotificationManager notificationManager;
    public final Context context;

    public NotificationManagerHolder(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
