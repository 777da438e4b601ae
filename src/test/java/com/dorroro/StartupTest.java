/*
 * Covers the start of LocalApplication and of CoreService. onCreate loads the sound ids and starts
 * CoreService. On a first open it also records "k.app.fir.op", runs OpenLockerTask and starts a
 * remote-config fetch, and it skips that work on later starts. CoreService reacts to screen-on by
 * running its tasks and fetching when the last fetch is old enough, to screen-off by dropping
 * pending launcher-ad messages, and to the "action_notify_ad_del" command. setUp waits for the
 * start's own fetch and then drops the RemoteConfig and NotifyAdManager singletons.
 */
package com.dorroro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.nitwfi.peppa.jigsawpuzzle.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.function.BooleanSupplier;

import ads2.NotifyAdManager;
import app.adconfig.RemoteConfig;
import sound.SoundEffects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    LocalApplication app;
    SharedPreferences prefs;

    /** Idles the main looper until done holds, for at most about 2 s (0.3 s when done is null). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < (done == null ? 15 : 100) && (done == null || !done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = (LocalApplication) RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("global-conf", 0);
        // The start's own fetch ends first (no template is set, so it fails).
        await(() -> prefs.contains("l.rm.conf.f.res"));
        // Cleared only once the start's fetch has recorded its result, so each test builds its own
        // instances.
        RemoteConfig.instance = null;
        NotifyAdManager.instance = null;
    }

    @Test
    public void startRunsFirstOpenWorkOnce() throws Exception {
        // The start loads exactly these three sound effects.
        assertEquals(Set.of("click", "chpok", "win"), SoundEffects.soundIds.keySet());
        assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.contains("l.rm.conf.f.res"));

        // A first open again, with OpenLockerTask's wait set to none: it turns the notification ad on.
        prefs.edit().clear().commit();
        ConfigContainer.Builder config = ConfigContainer.newBuilder();
        config.builderConfigsJson = new JSONObject().put("auto_eb_ad_t", "-1");
        RemoteConfig.getInstance().remoteConfig.activatedConfigsCache.put(config.build());
        // Called by hand on the same application. With the preferences cleared, this start counts
        // as a first open.
        app.onCreate();
        long firstOpen = prefs.getLong("k.app.fir.op", 0);
        assertTrue(firstOpen > 0);
        assertTrue(prefs.getBoolean("k.n.ad.eb", false));
        // The first-open fetch has no template URL, but it still records a result.
        await(() -> prefs.contains("l.rm.conf.f.res"));
        assertTrue(prefs.contains("l.rm.conf.f.res"));

        // Keeping "k.app.fir.op" makes the next onCreate a later start. The two removed keys must
        // then stay absent, and the first-open time must stay unchanged.
        prefs.edit().remove("k.n.ad.eb").remove("l.rm.conf.f.res").commit();
        app.onCreate();
        await(null);
        assertEquals(firstOpen, prefs.getLong("k.app.fir.op", 0));
        assertFalse(prefs.contains("k.n.ad.eb"));
        assertFalse(prefs.contains("l.rm.conf.f.res"));
    }

    @Test
    public void screenOnRunsTasksScreenOffDropsAdMessagesDeleteClearsNotified() throws Exception {
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        // Seven hours since first open is past OpenLockerTask's 6-hour default wait. Removing the
        // fetch result lets the test see a new one.
        prefs.edit().putLong("k.app.fir.op", System.currentTimeMillis() - 7 * 3600000L)
                .remove("l.rm.conf.f.res").commit();
        // The broadcast reaches the receiver the service registered on create.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("k.n.ad.eb", false));
        // NotifyAdManager and the fetch result appear only after later looper work, so the test
        // waits for both.
        await(() -> NotifyAdManager.instance != null && prefs.contains("l.rm.conf.f.res"));
        assertNotNull(NotifyAdManager.instance);
        assertTrue(prefs.contains("l.rm.conf.f.res"));

        // Both messages are queued 1 s ahead, so they are still pending when screen-off arrives.
        service.handler.sendEmptyMessageDelayed(R.id.next_launcher_ad, 1000);
        service.handler.sendEmptyMessageDelayed(R.id.next_launcher_reward_ad, 1000);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.handler.hasMessages(R.id.next_launcher_ad));
        assertFalse(service.handler.hasMessages(R.id.next_launcher_reward_ad));
        // Screen-off removes only the launcher-ad messages; the next_heart message stays
        // scheduled.
        assertTrue(service.handler.hasMessages(R.id.next_heart));

        NotifyAdManager.instance.notified = true;
        // The delete action resets notified on the shared NotifyAdManager instance.
        service.onStartCommand(new Intent("action_notify_ad_del"), 0, 1);
        assertFalse(NotifyAdManager.instance.notified);
    }

    @Test
    public void screenOnFetchesOnlyAfterAnHourOrA30sOldFailure() throws Exception {
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        long now = System.currentTimeMillis();
        // A fetch happens once the last success is over an hour old. It also happens when the last
        // result failed and that failure is over 30 s old: 40 s fetches, 5 s does not. A failed
        // result with no failure time recorded does not fetch.
        fetches(service, now - 2 * 3600000L, true, 0, true);
        fetches(service, now - 600000L, true, 0, false);
        fetches(service, now - 600000L, false, now - 40000L, true);
        fetches(service, now - 600000L, false, now - 5000L, false);
        fetches(service, now - 600000L, false, 0, false);
    }

    /**
     * Writes the last fetch state, calls the service's receiver directly, and counts a fetch as
     * started if either time stamp reaches the time the call began.
     */
    void fetches(CoreService service, long success, boolean result, long failure, boolean expected) throws Exception {
        long start = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit().putLong("l.rm.conf.f.s", success)
                .putBoolean("l.rm.conf.f.res", result).remove("l.rm.conf.f.f");
        if (failure != 0) {
            editor.putLong("l.rm.conf.f.f", failure);
        }
        editor.commit();
        service.screenReceiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        BooleanSupplier fetched = () -> prefs.getLong("l.rm.conf.f.s", 0) >= start
                || prefs.getLong("l.rm.conf.f.f", 0) >= start;
        // When no fetch is expected it only idles briefly, and then checks that neither time stamp
        // moved.
        await(expected ? fetched : null);
        assertEquals(expected, fetched.getAsBoolean());
    }
}
