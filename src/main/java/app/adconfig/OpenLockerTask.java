/*
 * Runs as a background task that, once enough hours have passed since the "k.app.fir.op" timestamp
 * and the "is.ex.l.f.op" flag is unset, checks the remote locker settings and then sets or clears
 * the "k.n.ad.eb" switch that NotificationAdTask reads. The open count stored under "k_i_s_c" is
 * compared against "low-high" ranges from remote config by isInRange. The locker step walks a
 * comma separated hour schedule in calculateLockerShowBasedOnTime. RemoteConfigFetcher starts a
 * new instance after each successful fetch, so the decision is made again with the freshly fetched
 * values.
 */
package app.adconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorroro.LocalApplication;

import java.util.concurrent.Callable;

import carrier.CarrierInfo;
import debug.DebugFlags;

/**
 * Evaluates the "open locker" and notification ad settings from remote config.
 */
public class OpenLockerTask implements Callable<Object> {
    public Context context;
    public int openCount;

    public OpenLockerTask(Context ctx) {
        context = ctx;
        // Read once here, so a count that changes after construction is not seen by call.
        openCount = ctx.getSharedPreferences("global-conf", Context.MODE_PRIVATE).getInt("k_i_s_c", 0);
    }

    @Override
    public Object call() throws Exception {
        /* Do nothing until the configured number of hours has passed since "k.app.fir.op" */
        float waitTime = RemoteConfig.getInstance().getFloat("auto_eb_ad_t", 6) * 3600000f;
        // A missing timestamp defaults to 0, which makes the elapsed time the whole epoch, so the
        // wait always passes. With the default of 6 hours the wait is 21,600,000 ms.
        long lastFire = GlobalConfigPrefs.getGlobalLong(LocalApplication.instance, "k.app.fir.op", 0);
        if (System.currentTimeMillis() - lastFire <= waitTime) {
            return null;
        }

        /* Nothing to do once this flag is set */
        boolean forceExpired = GlobalConfigPrefs.getGlobalBoolean(context, "is.ex.l.f.op", false);
        if (forceExpired) {
            return null;
        }

        /* Evaluate the locker schedule */
        if (DebugFlags.isDebug() || !CarrierInfo.isRestricted(context)) {
            boolean openLockerEnabled = RemoteConfig.getInstance().getBoolean("rm_open_locker");
            String targetOpenLockerConfig = RemoteConfig.getInstance().remoteConfig.getString("rm_open_locker_target_vc");
            if (openLockerEnabled && isInRange(openCount, targetOpenLockerConfig)) {
                calculateLockerShowBasedOnTime(context);
            }
        }

        /* Calculate Open Notification Ad parameters */
        boolean showOpenNotificationAd = RemoteConfig.getInstance().getBoolean("rm_open_notify_ad");
        long globalOpenNotificationAdVersion = RemoteConfig.getInstance().getLong("rm_open_notify_ad_v");
        int localOpenNotificationAdVersion = GlobalConfigPrefs.getGlobalInt(context, "l.f.o.not.a.vc", 0);
        String targetOpenNotificationAdConfig = RemoteConfig.getInstance().remoteConfig.getString("rm_open_notify_ad_vc");
        // The switch is turned on only when the remote version is newer than the stored one. For
        // example, local 0 and remote 3 turns it on and stores 3, so the same remote version does
        // not turn it on again.
        boolean showAndSetNewVersion = showOpenNotificationAd &&
                localOpenNotificationAdVersion < globalOpenNotificationAdVersion &&
                isInRange(openCount, targetOpenNotificationAdConfig);
        if (showAndSetNewVersion) {
            GlobalConfigPrefs.putGlobalBoolean(context, "k.n.ad.eb", true);
            // The long version is narrowed to int when it is stored.
            context.getSharedPreferences("global-conf", Context.MODE_PRIVATE)
                    .edit().putInt("l.f.o.not.a.vc", (int)globalOpenNotificationAdVersion).apply();
        } else if (!showOpenNotificationAd) {
            // When the feature is on but the version is not newer or the count is out of range,
            // the switch keeps its current value.
            GlobalConfigPrefs.putGlobalBoolean(context, "k.n.ad.eb", false);
        }
        return null;
    }

    /* Whether value lies in an inclusive range such as "10-20". */
    public static boolean isInRange(int value, String range) {
        if (!TextUtils.isEmpty(range)) {
            String[] ranges = range.split("-");
            if (ranges.length == 2) {
                // If a part fails to parse, the bounds keep 0 or the value parsed before the
                // failure. For "10-20", 15 gives true and 25 gives false. A string with a leading
                // minus, such as "-5-10", splits into three parts and gives false.
                int start = 0, end = 0;
                try {
                    start = Integer.parseInt(ranges[0]);
                    end = Integer.parseInt(ranges[1]);
                } catch (Exception e) {
                }
                if (value >= start && value <= end) {
                    return true;
                }
            }
        }

        return false;
    }

    /* Walks the comma separated "rm_locker_ops" entries, each a number of hours followed by one letter. */
    void calculateLockerShowBasedOnTime(Context context) {
        String hoursToShowAndClickConfig = RemoteConfig.getInstance().remoteConfig.getString("rm_locker_ops");
        if (!TextUtils.isEmpty(hoursToShowAndClickConfig)) {
            SharedPreferences prefs = context.getSharedPreferences("global-conf", Context.MODE_PRIVATE);
            // Without a stored first-open time the current time is used, giving zero elapsed
            // hours.
            long firstOpenTime = prefs.getLong("k.app.fir.op", System.currentTimeMillis());
            long difference = System.currentTimeMillis() - firstOpenTime;

            // Integer division truncates, so 5,400,000 ms counts as 1 hour.
            long elapsedHours = difference / 1000 / (60 * 60);

            String[] hArr = hoursToShowAndClickConfig.split(",");

            if (hArr.length != 0) {
                int currentMaxHour = 0;
                for (int i = 0; i < hArr.length; ++i) {
                    String element = hArr[i];
                    if (!TextUtils.isEmpty(element)) {
                        try {
                            // The trailing letter is cut off and the rest is added to a running
                            // total, so "3o,5c" gives boundaries 3 and 8. An element that does not
                            // parse, such as a lone letter, adds nothing.
                            currentMaxHour += Integer.parseInt(element.substring(0, element.length() - 1));
                        } catch (Exception e) {
                        }

                        int currentNextHour = currentMaxHour;
                        if (i + 1 < hArr.length) {
                            String nextElement = hArr[i + 1];
                            try {
                                currentNextHour += Integer.parseInt(nextElement.substring(0, nextElement.length() - 1));
                            } catch (Exception e) {
                            }
                        }

                        // Tracing "3o,5c": with 2 elapsed hours this returns at the first element.
                        // With 4 hours the window from 3 to 8 matches, and since the letter is "o"
                        // the method returns at the check below.
                        if (elapsedHours < currentMaxHour) {
                            return;
                        }

                        if (currentNextHour >= currentMaxHour) {
                            if (elapsedHours >= currentMaxHour) {
                                if (elapsedHours < currentNextHour) {
                                    String lastChar = element.substring(element.length() - 1, element.length());
                                    if ("o".equalsIgnoreCase(lastChar) || "c".equalsIgnoreCase(lastChar)) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                String lastElement = hArr[hArr.length - 1];
                if (lastElement != null && lastElement.length() > 1) {
                    String last = lastElement.substring(lastElement.length() - 1, lastElement.length());
                    if (!"o".equalsIgnoreCase(last)) {
                        "c".equalsIgnoreCase(last);
                    }
                }
            }
        }
    }
}
