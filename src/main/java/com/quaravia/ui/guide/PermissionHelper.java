/*
 * Checks whether this app's accessibility service or notification listener is enabled by reading
 * system secure settings, and opens the matching system settings screen. When a pending intent is
 * given, the open methods also start PermissionListenService, which polls the check methods and
 * then launches that intent through startIntent. The show guide methods open the settings screen
 * and, 800 ms later, start PermissionGuideDialog over it. Each activity start adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting an activity from a
 * non-Activity context needs a new task.
 */
package com.quaravia.ui.guide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.quaravia.ui.guide.service.PermissionListenService;
import com.quaravia.ui.guide.ui.PermissionGuideDialog;

public class PermissionHelper {

    public static final String EXTRA_PENDING_INTENT = "extra_intent";
    private static final String TAG = "PermissionHelper";

    /**
     * 判断是否开启了无障碍服务
     */
    public static boolean isAccessibilityEnabled(Context context, Class serviceClass) {
        // Entries in the enabled-services list have the form package/class name, so an entry must
        // equal this string, ignoring case, to count as this app's service.
        final String CLASS_NAME = context.getPackageName() + "/" + serviceClass.getName();

        int accessibilityEnable = 0;
        try {
            // A missing ACCESSIBILITY_ENABLED setting is treated as disabled instead of being
            // thrown to the caller.
            accessibilityEnable = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException exception) {
            return false;
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        // The service list is only read when the global switch is 1; any other value returns
        // false.
        if (accessibilityEnable == 1) {
            // The value is a colon-separated list such as a/a.S1:b/b.S2; a null value falls
            // through to false.
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    if (accessibilityService.equalsIgnoreCase(CLASS_NAME)) {
                        return true;
                    }
                }
            }
        } else {
            return false;
        }

        return false;
    }

    public static boolean isNotificationCenterEnabled(Context context) {
        Context ctx = context.getApplicationContext();
        String pkgName = ctx.getPackageName();
        final String flat = Settings.Secure.getString(ctx.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            // Only the package of each entry is compared, so any listener component of this app
            // counts; entries that fail to parse give null and are skipped.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns false if starting the settings screen or the listener throws; true means the screen
     * was launched, not that the permission was granted.
     */
    public static boolean openAccessiblityPermission(Context context, Intent pendingIntent, Class targetClass) {
        try {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (pendingIntent != null) {
                // The listener starts after the settings screen so it can poll while the user is
                // there; targetClass is passed on to build the service name for the check.
                PermissionListenService.launchListener(context, "c_accessibility_p", pendingIntent, targetClass);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Same flow as the accessibility variant; the notification check needs no class, so null is
     * passed to the listener.
     */
    public static boolean openNotificationPermission(Context context, Intent pendingIntent) {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (pendingIntent != null) {
                PermissionListenService.launchListener(context, "c_notification_p", pendingIntent, null);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The result of opening settings is ignored, so the guide still appears if the settings screen
     * failed to open. new Handler() binds to the calling thread's Looper, so call this from a
     * thread that has one, such as the main thread.
     */
    public static void showAccessibilityPermissionGuide(Context context, Intent pendingIntent, Class targetClass) {
        openAccessiblityPermission(context, pendingIntent, targetClass);
        // The delay lets the settings screen come up first so the guide opens on top of it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startGuideActivity(context);
            }
        }, 800);

    }

    public static void showNotifyPermissionGuide(Context context, Intent pendingIntent) {
        openNotificationPermission(context, pendingIntent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startGuideActivity(context);
            }
        }, 800);

    }

    /**
     * Start failures are swallowed. From a non-Activity context, CLEAR_TASK together with NEW_TASK
     * clears the task the dialog is started in.
     */
    public static void startGuideActivity(Context context) {
        try {
            Intent intent = new Intent(context, PermissionGuideDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only for a non-null intent that started without an exception; NEW_TASK is added
     * to the caller's own intent object.
     */
    public static boolean startIntent(Context context, Intent intent) {
        if (intent != null) {
            try {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }
}
