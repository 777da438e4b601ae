/*
 * Receives the icon bitmap from an earlier Task, badges it and posts the ad notification, then
 * logs an analytics event. It holds the texts and intents captured when the ad was shown. Errors
 * are swallowed, so the continuation always returns null.
 */
package ads2;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import com.dorroro.LocalApplication;
import com.nitwfi.peppa.jigsawpuzzle.R;
import com.umeng.analytics.MobclickAgent;

import bolts.Continuation;
import bolts.Task;

public class NotifyAdContinuation implements Continuation<Bitmap, Object> {

    public final Context context;
    public final String title;
    public final String body;
    public final String subtitle;
    public final PendingIntent contentIntent;
    public final PendingIntent deleteIntent;

    public NotifyAdContinuation(final Context context, final String title, final String subtitle, final String body, final PendingIntent contentIntent, final PendingIntent deleteIntent) {
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.contentIntent = contentIntent;
        this.deleteIntent = deleteIntent;
    }

    @Override
    public Object then(Task<Bitmap> task) throws Exception {
        // If the earlier task failed, getResult gives null. withTagBadge then throws inside the
        // try, and nothing is posted.
        final Bitmap icon = task.getResult();

        try {
            final Bitmap bitmap = AdNotificationHelper.withTagBadge(icon);
            if (bitmap != null) {
                // title becomes the ticker text, subtitle the notification title and body its
                // text. The fixed id 12137 means each newer ad notification replaces the previous
                // one.
                AdNotificationHelper
                        .postNotification(context, 12137, R.mipmap.notify_ads_ic_notify, bitmap, title, null, subtitle, body, true, contentIntent, deleteIntent);
                // The event is logged whenever postNotification returns, even if notify failed
                // inside it, because that method swallows its own errors.
                MobclickAgent.onEvent(LocalApplication.instance, "notice_ad_show");
            }
        } catch (Exception e) {}
        return null;
    }
}
