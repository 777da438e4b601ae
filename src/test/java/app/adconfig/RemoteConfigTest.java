/*
 * Checks RemoteConfig's defaults and RemoteConfigFetcher's fetch from a template whose location is
 * read from the "remoteconfig.url" system property. The fetcher records its outcome in
 * "global-conf" as "l.rm.conf.f.res" plus a success ("l.rm.conf.f.s") or failure ("l.rm.conf.f.f")
 * time. The result arrives later, so the fetch helper idles the main looper until it is written.
 * tearDown clears the property and the shared RemoteConfig instance, so each test starts from the
 * defaults.
 */
package app.adconfig;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import store.ConfigStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.url");
        RemoteConfig.instance = null;
    }

    @Test
    public void readsDefaultsOfRmConfig() {
        RemoteConfig rc = RemoteConfig.getInstance();
        // The same defaults are reachable through the typed getters, through rc.store by string,
        // and through rc.remoteConfig.
        assertEquals(30L, rc.getLong("main_banner_expri"));
        assertEquals(6f, rc.getFloat("notify_ad_dur", 0f), 0f);
        assertTrue(rc.getBoolean("main_admob_banner_eb"));
        assertEquals("2", rc.store.getString("main_banner_types"));
        // This is the default range OpenLockerTask checks version codes against.
        assertEquals("0-99999", rc.remoteConfig.getString("rm_open_notify_ad_vc"));
        // An empty entry is dropped; missing keys give the getters' fallbacks.
        assertEquals("", ConfigStore.getInstance().getString("recommend_info"));
        // A missing key gives 0 for longs and false for booleans. For floats it gives the fallback
        // passed in.
        assertEquals(0L, rc.getLong("no_such_key"));
        assertFalse(rc.getBoolean("no_such_key"));
        assertEquals(1.5f, rc.getFloat("no_such_key", 1.5f), 0f);
    }

    @Test
    public void fetchedTemplateOverridesDefaultsAndRecordsSuccess() throws Exception {
        File template = File.createTempFile("template", ".json");
        template.deleteOnExit();
        // Every value is a string. "off" reads as false for a boolean key, "0.5" parses as a
        // float, and "4|8" is kept as plain text.
        Files.writeString(template.toPath(), "{\"main_banner_expri\":\"5\",\"main_admob_banner_eb\":\"off\","
                + "\"notify_ad_dur\":\"0.5\",\"main_banner_types\":\"4|8\"}");
        // A file: URI, so the fetch reads the temporary file and needs no network.
        SharedPreferences prefs = fetch(template.toURI().toString());
        assertTrue(prefs.getBoolean("l.rm.conf.f.res", false));
        assertTrue(prefs.getLong("l.rm.conf.f.s", 0L) > 0L);

        RemoteConfig rc = RemoteConfig.getInstance();
        // The fetched values show up only after the fetch has been applied, so the test idles
        // until main_banner_expri changes instead of reading at once.
        await(() -> rc.getLong("main_banner_expri") == 5L);
        assertEquals(5L, rc.getLong("main_banner_expri"));
        assertFalse(rc.getBoolean("main_admob_banner_eb"));
        assertEquals(0.5f, rc.getFloat("notify_ad_dur", 6f), 0f);
        assertEquals("4|8", rc.store.getString("main_banner_types"));
        // Keys the template lacks keep their defaults.
        assertEquals("test-native", rc.store.getString("fb_notify_ad_id"));
    }

    @Test
    public void failedFetchRecordsFailureAndKeepsDefaults() throws Exception {
        // A file: URI to a file that does not exist makes the fetch fail.
        SharedPreferences prefs = fetch(new File("no-such-template.json").toURI().toString());
        assertFalse(prefs.getBoolean("l.rm.conf.f.res", true));
        assertTrue(prefs.getLong("l.rm.conf.f.f", 0L) > 0L);
        // After a failed fetch the default 30 is still read.
        assertEquals(30L, RemoteConfig.getInstance().getLong("main_banner_expri"));
    }

    /** Runs RemoteConfigFetcher as the app does and waits for its recorded result. */
    private SharedPreferences fetch(String url) throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("global-conf", 0);
        // The app's own first-open fetch (no URL set) ends first.
        if (prefs.contains("k.app.fir.op")) {
            // Otherwise that fetch's result could land after the keys are removed and be taken for
            // this fetch's result.
            await(() -> prefs.contains("l.rm.conf.f.res"));
        }
        // Removing both keys makes the final wait see only the record this fetch writes.
        prefs.edit().remove("l.rm.conf.f.res").remove("l.rm.conf.f.f").commit();
        // Set before the fetcher runs, because the fetcher reads the URL from the property.
        System.setProperty("remoteconfig.url", url);
        new RemoteConfigFetcher(RemoteConfig.getInstance()).call();
        await(() -> prefs.contains("l.rm.conf.f.res"));
        return prefs;
    }

    /**
     * Gives up after 1000 rounds of 10 ms, about 10 s, without failing; the caller's assertions
     * then report the timeout. Each round idles the main looper so posted callbacks run.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
