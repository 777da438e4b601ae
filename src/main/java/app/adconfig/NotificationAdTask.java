package app.adconfig;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Pair;

import com.dorroro.CoreService;
import com.dorroro.LocalApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.Callable;

import ads2.NotifyAdManager;
import carrier.CarrierInfo;
import debug.DebugFlags;

/**
 * Check if notification ad is ready for showing. Show if possible.
 */
public class NotificationAdTask implements Callable<Object> {
    public NotificationAdTask(CoreService service) {
    }

    @Override
    public Object call() throws Exception {
        NotifyAdManager manager = NotifyAdManager.getInstance();

        /* Check if it's in China */
        if (!DebugFlags.isDebug()) {
            Pair<String, String> pair = CarrierInfo.getOperatorAndCountry(LocalApplication.instance);
            String operator = pair.first;
            String country = pair.second;
            // Skips operator codes starting with "460" and the country "cn", in any case. Debug
            // builds bypass this check.
            if ((operator != null && operator.startsWith("460"))
                    || (country != null && country.equalsIgnoreCase("cn"))) {
                return null;
            }
        }

        /* Check if notification is already shown */
        if (manager.notified && !manager.isExpired()) {
            return null;
        }

        /* Check if notification ad is enabled */
        boolean isNotificationEnabled = GlobalConfigPrefs.getGlobalBoolean(LocalApplication.instance, "k.n.ad.eb", false);
        boolean fireTimeFrame = false;
        if (isNotificationEnabled) {
            float defaultFireTimeHour = RemoteConfig.getInstance().getFloat("notify_ad_dur", 6);
            long lastFireTimestamp = LocalApplication.instance.getSharedPreferences("ad-conf", Context.MODE_PRIVATE).getLong("l.n.a.s.t", 0);
            // Ready once at least notify_ad_dur hours (default 6) have passed since "l.n.a.s.t".
            // When "k.n.ad.eb" is false nothing below runs.
            fireTimeFrame = !(System.currentTimeMillis() - lastFireTimestamp < defaultFireTimeHour * 3600000f);
        }

        if (fireTimeFrame) {
            if (manager.nativeAd.isAdLoaded()) {
                if (!manager.isExpired()) {
                    manager.showNotification();
                    return null;
                }

                // Cleanup stale notification
                Context context = LocalApplication.instance;
                try {
                    ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(12137);
                } catch (Exception e) {
                }
                manager.notified = false;
            }

            if (!manager.loading) {
                // loadAd marks the load as pending so the next run does not start a second one. The
                // flag is cleared here only when starting the load throws, so a later run can retry.
                try {
                    manager.loadAd();
                    MobclickAgent.onEvent(LocalApplication.instance, "ad_notice_req");
                } catch (Exception e) {
                    manager.loading = false;

                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
