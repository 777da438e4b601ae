/*
 * Waits for a permission on the IntentService worker thread: launchListener packs the permission
 * key, the intent to launch and an optional class into extras, and onHandleIntent polls
 * PermissionHelper up to 100 times, 800 ms apart, starting the intent once the check passes.
 */
package com.quaravia.ui.guide.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaravia.ui.guide.PermissionHelper;

public class PermissionListenService extends IntentService {

    public PermissionListenService() {
        super("PermissionListenService");
    }

    /**
     * Set from each handled intent's extras; if the intent is null, values left from the previous
     * start stay in use.
     */
    public String permission;
    public Intent pendingIntent;
    public Class targetClass;

    public static void launchListener(Context context, String permission, Intent intent, Class targetClass) {
        Intent serviceIntent = new Intent(context, PermissionListenService.class);
        serviceIntent.putExtra(PermissionHelper.EXTRA_PENDING_INTENT, intent);
        serviceIntent.putExtra("extra_permission", permission);
        if (targetClass != null) {
            // Class is Serializable, so it can travel as an intent extra.
            serviceIntent.putExtra("extra_class", targetClass);
        }
        context.startService(serviceIntent);
    }

    /**
     * The fields are read here, on the worker thread, so each queued start polls with its own
     * extras.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            permission = intent.getStringExtra("extra_permission");
            pendingIntent = intent.getParcelableExtra(PermissionHelper.EXTRA_PENDING_INTENT);
            targetClass = (Class) intent.getSerializableExtra("extra_class");
        }
        // Without a permission key there is nothing to poll.
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // poll until the permission is granted, then start the pending intent
        for (int i = 0; i < 100; i++) {
            boolean isPermission = false;
            switch (permission) {
                case "c_accessibility_p":
                    isPermission = PermissionHelper.isAccessibilityEnabled(getBaseContext(), targetClass);
                    break;
                case "c_notification_p":
                    isPermission = PermissionHelper.isNotificationCenterEnabled(getBaseContext());
                    break;
                default:
                    // Keys other than the two that PermissionHelper sends reach this throw on the
                    // worker thread.
                    throw new RuntimeException("不支持");
            }
            if (!isPermission) {
                try {
                    // An interrupt only cuts this wait short; polling goes on.
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                }
            } else {
                if (pendingIntent != null) {
                    PermissionHelper.startIntent(getBaseContext(), pendingIntent);
                }
                break;
            }
        }
    }
}
