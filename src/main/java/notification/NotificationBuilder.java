/*
 * Gathers notification parts in fields and in a plain Notification used as a holder, then build()
 * copies them onto a platform Notification.Builder. Setters return this for chaining, and title
 * and text are cut to the length cap as they are set. Values placed on the holder notification are
 * read only in build(), so they must be set before it is called.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * Collects a notification's parts; the icon, ticker and delete intent are set on `notification`
 * directly, and build() makes the android.app.Notification.
 */
public class NotificationBuilder {
    /** Texts longer than this are cut. */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /**
     * Holds the icon, ticker, delete intent and flags only; build() returns a different
     * Notification.
     */
    public final Notification notification = new Notification();
    public Bitmap largeIcon;
    public CharSequence contentTitle;
    public CharSequence contentText;
    /**
     * subText and contentIntent have no setters, so callers assign these fields directly.
     */
    public CharSequence subText;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitText(CharSequence text) {
        // Example: a 6000-character text becomes its first 5120 characters, while null and shorter
        // texts pass through unchanged.
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = limitText(title);
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        contentText = limitText(text);
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        if (autoCancel) {
            // Setting or clearing only this bit leaves any other flags on the holder untouched.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
        return this;
    }

    public Notification build() {
        // API 26 and later require a channel id; older releases use the constructor without one,
        // so channelId is ignored there.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        // Of the flags, only the auto-cancel bit is copied; other bits set on the holder do not
        // reach the built notification.
        return builder.setSmallIcon(notification.icon)
                .setLargeIcon(largeIcon)
                .setTicker(notification.tickerText)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .build();
    }
}
