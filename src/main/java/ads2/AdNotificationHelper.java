/*
 * Builds and posts ad notifications and prepares their large icon. postNotification fills a
 * NotificationBuilder from the caller's values, skipping empty strings and null intents. It then
 * posts through the system NotificationManager and sets the notified flag on the shared
 * NotifyAdManager. withTagBadge draws a badge image onto a mutable copy of an icon, and
 * NotifyAdContinuation passes that result in as the large icon.
 */
package ads2;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dorroro.LocalApplication;
import com.nitwfi.peppa.jigsawpuzzle.R;

import notification.NotificationBuilder;

public class AdNotificationHelper {

    public static void postNotification(final Context context, final int id, final int iconId, final Bitmap largeIcon, final String tickerText, final String contentTitle, final String contentText, final String about, final boolean autoCancel, final PendingIntent contentIntent, final PendingIntent deleteIntent) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationBuilder builder = new NotificationBuilder(context, null);

        // On API 21 and 22 the small icon comes from the application info instead of iconId,
        // falling back to iconId only when that info is null.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (context.getApplicationInfo() != null) {
                builder.notification.icon = context.getApplicationInfo().icon;
            } else {
                builder.notification.icon = iconId;
            }
        } else {
            builder.notification.icon = iconId;
        }

        builder.setLargeIcon(largeIcon);
        if (!TextUtils.isEmpty(tickerText)) {
            builder.notification.tickerText = NotificationBuilder.limitText(tickerText);
        }

        // The contentText argument becomes the notification title, and about below becomes its
        // body text.
        if (!TextUtils.isEmpty(contentText)) {
            builder.setContentTitle(contentText);
        }

        if (!TextUtils.isEmpty(about)) {
            builder.setContentText(about);
        }
        builder.setAutoCancel(autoCancel);
        if (contentIntent != null) {
            builder.contentIntent = contentIntent;
        }

        if (deleteIntent != null) {
            builder.notification.deleteIntent = deleteIntent;
        }

        // The notified flag is set only if notify returns without throwing, and any exception is
        // swallowed. If no NotifyAdManager exists yet, getInstance creates one, which also starts
        // an ad load.
        try {
            nm.notify(id, builder.build());
            NotifyAdManager.getInstance().notified = true;
        } catch (Exception e) {
        }
    }

    public static Bitmap withTagBadge(Bitmap icon) {
        // A Canvas can only draw into a mutable bitmap, so the icon is copied as mutable ARGB_8888
        // and the input is left as it is. A null icon throws here.
        Bitmap deal = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(deal);
        Bitmap tagBitmap = ((BitmapDrawable) ContextCompat.getDrawable(LocalApplication.instance, R.mipmap.ad_tag_round_grey)).getBitmap();

        if (tagBitmap != null) {
            // The badge fills the top-right cell of a 3x3 grid, and tagAreaWidth serves as the
            // right edge. For a 96x96 icon, x runs from 96/3*2 = 64 to 96 and y runs from 0 to 32.
            int tagAreaX = canvas.getWidth() / 3 * 2;
            int tagAreaY = 0;
            int tagAreaWidth = canvas.getWidth();
            int tagAreaHeight = canvas.getHeight() / 3;

            canvas.drawBitmap(tagBitmap, new Rect(0, 0, tagBitmap.getWidth(), tagBitmap.getHeight()),
                    new RectF(tagAreaX, tagAreaY, tagAreaWidth, tagAreaHeight), new Paint());
        }
        return deal;
    }
}
