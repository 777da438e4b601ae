/*
 * Tests PermissionHelper's reading of the secure settings that list enabled accessibility services
 * and notification listeners, and its notification permission guide. Showing the guide opens the
 * system listener settings and starts PermissionListenService carrying the pending intent; 800 ms
 * later it starts PermissionGuideDialog. The service is then driven directly while the test
 * rewrites the listener setting it polls, until every queued pending intent has been launched. The
 * shadow application records the started activities and services so the test can read them back in
 * order.
 */
package com.quaravia.ui.guide;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import com.nitwfi.peppa.jigsawpuzzle.R;
import com.quaravia.ui.guide.service.PermissionListenService;
import com.quaravia.ui.guide.ui.PermissionGuideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ContentResolver resolver = app.getContentResolver();
    final String pkg = app.getPackageName();

    @Test
    public void checksReadSecureSettings() {
        // The package is written in upper case, so the enabled check below passes only if the
        // helper compares names without regard to case.
        String service = pkg.toUpperCase() + "/" + PermissionListenService.class.getName();
        // The service follows an unrelated entry and a colon, so the helper must split the list on
        // ':' and not look only at the first entry.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "a.b/a.b.C:" + service);
        // With the master switch at 0, a service that is listed still does not count.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        assertFalse(PermissionHelper.isAccessibilityEnabled(app, PermissionListenService.class));
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        assertTrue(PermissionHelper.isAccessibilityEnabled(app, PermissionListenService.class));
        // A class that is absent from the list gives false even with accessibility on.
        assertFalse(PermissionHelper.isAccessibilityEnabled(app, PermissionHelper.class));

        // Neither entry belongs to this package, so no listener of its own is enabled.
        Settings.Secure.putString(resolver, "enabled_notification_listeners", "junk:a.b/a.b.C");
        assertFalse(PermissionHelper.isNotificationCenterEnabled(app));
        // Any listener from this package counts, whatever its class name.
        Settings.Secure.putString(resolver, "enabled_notification_listeners", "a.b/a.b.C:" + pkg + "/x.Any");
        assertTrue(PermissionHelper.isNotificationCenterEnabled(app));
    }

    @Test
    public void notifyGuideOpensSettingsListensAndLaunchesOnGrant() throws Exception {
        ShadowApplication shadow = shadowOf(app);
        // Clearing first leaves the recorded queues holding only what the guide call starts.
        shadow.clearNextStartedActivities();
        shadow.clearStartedServices();
        Intent pending = new Intent("test.PENDING");
        PermissionHelper.showNotifyPermissionGuide(app, pending);

        // The settings screen is the first activity started, ahead of the guide dialog.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadow.getNextStartedActivity().getAction());
        Intent serviceIntent = shadow.getNextStartedService();
        assertEquals(PermissionListenService.class.getName(), serviceIntent.getComponent().getClassName());
        // assertSame requires the service intent's extra to be the very Intent object that was
        // passed in, not an equal copy.
        assertSame(pending, serviceIntent.getParcelableExtra(PermissionHelper.EXTRA_PENDING_INTENT));
        // Idling 799 ms and then 1 ms more pins the dialog at exactly 800 ms: nothing has started
        // before that, and it starts at that moment.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(799));
        assertNull(shadow.peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(PermissionGuideDialog.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The dialog is built on its own here; clicking its text must close it.
        PermissionGuideDialog guide = Robolectric.buildActivity(PermissionGuideDialog.class).setup().get();
        guide.findViewById(R.id.guide_text).performClick();
        assertTrue(guide.isFinishing());

        // the service polls on its worker thread until the listener shows enabled
        // a second request queued while the first still polls keeps its own pending intent
        Settings.Secure.putString(resolver, "enabled_notification_listeners", "");
        // Start ids 1 and 2 make two requests: the first carries the helper's intent and the
        // second a copy whose pending extra is replaced, so two launches are expected.
        PermissionListenService service = Robolectric.buildService(PermissionListenService.class, serviceIntent)
                .create().startCommand(0, 1).get();
        service.onStartCommand(new Intent(serviceIntent)
                .putExtra(PermissionHelper.EXTRA_PENDING_INTENT, new Intent("test.SECOND")), 0, 2);
        Thread.sleep(300);
        // After 300 ms with the listener setting still empty, nothing may have been launched.
        assertNull(shadow.peekNextStartedActivity());
        // A listener from this package now shows as enabled, which the polling should take as the
        // permission granted.
        Settings.Secure.putString(resolver, "enabled_notification_listeners", pkg + "/x.Listener");
        List<String> actions = new ArrayList<>();
        // Waits up to 50 rounds of 100 ms, about five seconds, draining every activity started
        // since the last round until both have arrived.
        for (int i = 0; i < 50 && actions.size() < 2; i++) {
            Thread.sleep(100);
            for (Intent launched; (launched = shadow.getNextStartedActivity()) != null; ) {
                // Each launch comes from a service, so it has to carry FLAG_ACTIVITY_NEW_TASK.
                assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
                actions.add(launched.getAction());
            }
        }
        // Sorting makes the check independent of which request is launched first.
        Collections.sort(actions);
        assertEquals(List.of("test.PENDING", "test.SECOND"), actions);
    }
}
