/*
 * Robolectric tests for the notification ad flow driven by NotificationAdTask and NotifyAdManager.
 * The first test runs the task and polls until notification 12137 appears, then checks its large
 * icon pixels. It then opens NotifyAdDialogActivity from the notification's content intent and
 * checks that opening clears the notification, and that a click, the close view or a replaced
 * native ad each end the dialog. The second test uses the loads helper to check which combinations
 * of operator, country, stored timestamp and enabled flag let the task start a load.
 */
package ads2;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dorroro.ad.notify.NotifyAdDialogActivity;
import com.facebook.ads.NativeAd;
import com.nitwfi.peppa.jigsawpuzzle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import app.adconfig.GlobalConfigPrefs;
import app.adconfig.NotificationAdTask;
import app.adconfig.RemoteConfig;
import carrier.CarrierInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotifyAdTest {
    Application app;
    NotificationManager nm;

    @Before
    public void setUp() {
        // Each test starts from fresh RemoteConfig, NotifyAdManager and carrier state with the
        // global flag on, so results do not leak between tests.
        app = RuntimeEnvironment.getApplication();
        nm = app.getSystemService(NotificationManager.class);
        RemoteConfig.instance = null;
        NotifyAdManager.instance = null;
        CarrierInfo.operator = null;
        GlobalConfigPrefs.putGlobalBoolean(app, "k.n.ad.eb", true);
    }

    @Test
    public void loadedAdIsNotifiedAndItsDialogShowsAndCloses() throws Exception {
        new NotificationAdTask(null).call();
        // Loading finishes asynchronously. The loop idles the main looper for at most 100 rounds
        // of 20 ms, about two seconds, before it gives up.
        for (int i = 0; i < 100 && shadowOf(nm).getNotification(12137) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Notification n = shadowOf(nm).getNotification(12137);
        Bitmap icon = ((BitmapDrawable) n.getLargeIcon().loadDrawable(app)).getBitmap();
        // Samples two pixels of the decoded icon bitmap to check its drawn content.
        assertEquals(0xFF9E9E9E, icon.getPixel(40, 8));
        assertEquals(0xFFFF8C00, icon.getPixel(8, 40));
        NotifyAdManager manager = NotifyAdManager.getInstance();
        assertTrue(manager.notified);

        // The saved intent of the pending intent is what tapping the notification would launch, so
        // the dialog is built from it.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        NotifyAdDialogActivity dialog = Robolectric.buildActivity(NotifyAdDialogActivity.class, open).setup().get();
        assertFalse(dialog.isFinishing());
        assertTrue(dialog.getWindow().isFloating());
        assertEquals(manager.nativeAd.getAdvertiserName(), dialog.titleText.getText().toString());
        assertEquals(manager.nativeAd.getAdBodyText(), dialog.summaryText.getText().toString());
        // Showing the dialog cancels the notification and clears the manager's notified flag.
        assertNull(shadowOf(nm).getNotification(12137));
        assertFalse(manager.notified);
        // A click reported for the current native ad should finish the dialog once queued work has
        // run.
        manager.onAdClicked(manager.nativeAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());

        dialog = Robolectric.buildActivity(NotifyAdDialogActivity.class, open).setup().get();
        // The close view alone finishes a freshly opened dialog.
        dialog.findViewById(R.id.imageView_close).performClick();
        assertTrue(dialog.isFinishing());

        // With a new NativeAd that was never loaded, the dialog finishes itself during setup.
        manager.nativeAd = new NativeAd(app, "test-native");
        assertTrue(Robolectric.buildActivity(NotifyAdDialogActivity.class, open).setup().get().isFinishing());
    }

    /** Whether the task starts a new load (the manager's own first load is left pending). */
    boolean loads(String operator, String country) throws Exception {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimOperator(operator);
        shadowOf(tm).setSimCountryIso(country);
        CarrierInfo.refresh(app);
        NotifyAdManager manager = NotifyAdManager.getInstance();
        // Clearing the flag lets the task start a load while the manager's first load is still
        // pending.
        manager.loading = false;
        NativeAd before = manager.nativeAd;
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        // Comparing the queue size before and after the call shows how many requests the task
        // posted.
        int queued = queue.internalGetSize();
        new NotificationAdTask(null).call();
        // A started load replaces nativeAd, so a changed reference counts as a load.
        boolean loaded = manager.nativeAd != before;
        // a started load is one request, reported on the main looper
        assertEquals(loaded ? 1 : 0, queue.internalGetSize() - queued);
        return loaded;
    }

    @Test
    public void taskLoadsOnlyWhenOnDueAndOutsideChina() throws Exception {
        // Operator 310260 with country us loads; changing only the operator to 46001, or only the
        // country to CN, stops it.
        assertTrue(loads("310260", "us"));
        assertFalse(loads("46001", "us"));
        assertFalse(loads("310260", "CN"));
        // A timestamp one hour old stored under l.n.a.s.t in ad-conf blocks the load, while one
        // seven hours old lets it through, so the required gap lies between one and seven hours.
        app.getSharedPreferences("ad-conf", 0).edit()
                .putLong("l.n.a.s.t", System.currentTimeMillis() - 3600000L).commit();
        assertFalse(loads("310260", "us"));
        app.getSharedPreferences("ad-conf", 0).edit()
                .putLong("l.n.a.s.t", System.currentTimeMillis() - 7 * 3600000L).commit();
        assertTrue(loads("310260", "us"));
        // Turning the k.n.ad.eb global flag off blocks the load even when every other condition
        // passes.
        GlobalConfigPrefs.putGlobalBoolean(app, "k.n.ad.eb", false);
        assertFalse(loads("310260", "us"));
    }
}
