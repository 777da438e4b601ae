/*
 * Drives OpenLockerTask against the "global-conf" preferences under Robolectric and checks when it
 * sets the notification-ad flag "k.n.ad.eb". Before each test, setUp sets RemoteConfig.instance to
 * null. The remote helper then writes values straight into the activated config cache, so
 * RemoteConfig reads them without a fetch. run calls the task once and reads the flag back, which
 * lets one test walk a whole scenario by changing preferences and remote values between calls.
 */
package app.adconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OpenLockerTaskTest {
    Context app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is Context.MODE_PRIVATE, and the task reads and writes this same preferences
        // file.
        prefs = app.getSharedPreferences("global-conf", 0);
        RemoteConfig.instance = null;
    }

    /** Activates remote values over the defaults: key, value, key, value... */
    static void remote(String... keyValues) throws Exception {
        ConfigContainer.Builder config = ConfigContainer.newBuilder();
        // Arguments are taken two at a time. An odd count makes keyValues[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            config.builderConfigsJson.put(keyValues[i], keyValues[i + 1]);
        }
        // Each call puts a whole new container, and the test relies on that replacing the previous
        // set rather than merging with it.
        RemoteConfig.getInstance().remoteConfig.activatedConfigsCache.put(config.build());
    }

    boolean run() throws Exception {
        new OpenLockerTask(app).call();
        // The flag reads false when the task never wrote it.
        return prefs.getBoolean("k.n.ad.eb", false);
    }

    @Test
    public void notificationAdFlagFollowsWaitVersionRangeAndSwitches() throws Exception {
        // The start stored version code 1 as k_i_s_c; the defaults: 6 h wait, version 1, range 0-99999.
        long now = System.currentTimeMillis();
        // Five hours since first open is under the 6-hour default wait, so the flag stays off.
        prefs.edit().putLong("k.app.fir.op", now - 5 * 3600000L).commit();
        assertFalse(run());
        prefs.edit().putLong("k.app.fir.op", now - 7 * 3600000L).commit();
        assertTrue(run());
        // The task records the version code it enabled the flag for.
        assertEquals(1, prefs.getInt("l.f.o.not.a.vc", 0));
        // With the flag cleared by hand and the version unchanged, the task does not turn it on a
        // second time.
        prefs.edit().putBoolean("k.n.ad.eb", false).commit();
        assertFalse(run());
        // Version 2 is new, but the stored version code 1 lies outside 5-9, so the flag stays off.
        remote("rm_open_notify_ad_v", "2", "rm_open_notify_ad_vc", "5-9");
        assertFalse(run());
        // This container no longer carries the 5-9 range, so the default 0-99999 applies and
        // version 2 turns the flag on.
        remote("rm_open_notify_ad_v", "2");
        assertTrue(run());
        // With the switch off, the flag stays on while "is.ex.l.f.op" is true, and the task turns
        // it off once that is false.
        remote("rm_open_notify_ad", "false");
        prefs.edit().putBoolean("is.ex.l.f.op", true).commit();
        assertTrue(run());
        prefs.edit().putBoolean("is.ex.l.f.op", false).commit();
        assertFalse(run());
    }

    @Test
    public void isInRangeTakesInclusiveTwoPartRanges() {
        // Both bounds are inclusive: 10 and 20 pass for "10-20" and 21 fails.
        assertTrue(OpenLockerTask.isInRange(10, "10-20"));
        assertTrue(OpenLockerTask.isInRange(20, "10-20"));
        assertFalse(OpenLockerTask.isInRange(21, "10-20"));
        // A range with a missing bound or with more than two parts is rejected rather than
        // throwing.
        assertFalse(OpenLockerTask.isInRange(5, "5-"));
        assertFalse(OpenLockerTask.isInRange(2, "1-2-3"));
        // A bound that is not a number does not throw: "x-5" still accepts 0 but not 3, and "3-x"
        // rejects 3.
        assertTrue(OpenLockerTask.isInRange(0, "x-5"));
        assertFalse(OpenLockerTask.isInRange(3, "x-5"));
        assertFalse(OpenLockerTask.isInRange(3, "3-x"));
        // A null range gives false.
        assertFalse(OpenLockerTask.isInRange(0, null));
    }
}
