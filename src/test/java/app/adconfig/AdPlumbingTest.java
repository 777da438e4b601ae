/*
 * Robolectric tests for the ad wiring around MainActivity's AdManager: the banner, interstitial
 * and reward slots, remote config delivery, the locker loaders, the AppLovin interstitial unit
 * pick, recommend info parsing and early events. setUp clears every shared singleton and map so
 * each test builds its own. It also gives every media source a 1000 ms duration with no
 * preparation delay. tearDown removes the config URL property that one test sets.
 */
package app.adconfig;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dorroro.ad.LockerBoostAdLoader;
import com.dorroro.ad.locker.LockerBannerAdLoader;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.midanex.peppa.jigsawpuzzle.pinkpiggame.MainActivity;
import com.nitwfi.peppa.jigsawpuzzle.R;
import com.quaravia.libs.advert.config.AdConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import ads.AdSource;
import ads.CachedAd;
import app.ads.BannerAdAdapter;
import app.ads.InterstitialAdAdapter;
import app.ads.RewardedAdAdapter;
import eventbus.EventBus;
import slot.InterstitialSlot;
import slot.BannerSlot;
import slot.RewardSlot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdPlumbingTest {

    @Before
    public void setUp() {
        EventBus.defaultInstance = null;
        ads.AdManager.instances.clear();
        InterstitialSlot.instances.clear();
        RewardSlot.instance = null;
        RemoteConfig.instance = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.url");
        RemoteConfig.instance = null;
    }

    static void activate(String json) throws Exception {
        // Puts the JSON straight into the activated cache, so reads see it without a fetch.
        RemoteConfig.getInstance().remoteConfig.activatedConfigsCache.put(new ConfigContainer(new JSONObject(json)));
    }

    static MainActivity resumed() {
        // setup runs create, start and resume; idling then runs anything they posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerLoadsFromConfigRetriesAndIsReleased() {
        MainActivity activity = resumed();
        AdManager m = activity.adManager;
        // Advances the main looper clock by one second so delayed banner work can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // main_banner_types "2": a Facebook banner in the activity's ads container.
        assertTrue(m.bannerView instanceof com.facebook.ads.AdView);
        assertSame(activity.findViewById(R.id.ads), m.bannerView.getParent());

        // Adding a type 4 loader queues no retry until a failure arrives.
        m.bannerSlot.manager.addBannerLoader(activity, new AdConfig(), 4);
        assertFalse(m.handler.hasMessages(R.id.next_banner));
        // A reported failure queues a next_banner retry on the handler.
        m.bannerSlot.onFailure(3, "no fill");
        assertTrue(m.handler.hasMessages(R.id.next_banner));
        // Eight seconds of looper time is enough for the retry to run and deliver a current ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNotNull(m.bannerSlot.current);

        // Unregistering drops the current ad, clears the manager's loaders and removes the queued
        // retry.
        m.unregister();
        assertNull(m.bannerSlot.current);
        assertTrue(m.bannerSlot.manager.loaders.isEmpty());
        assertFalse(m.handler.hasMessages(R.id.next_banner));
    }

    @Test
    public void interstitialSlotFillsPrunesAndShows() {
        // An activity is created and destroyed first, so the later resume has to restore the
        // shared main slot.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        MainActivity activity = resumed();
        InterstitialSlot slot = activity.adManager.interstitialSlot;
        // The activity's slot is the one shared through getInstance for "main".
        assertSame(InterstitialSlot.getInstance("main"), slot);
        assertEquals(1, slot.manager.loaders.size());
        assertEquals(1, slot.ads.size());

        // An entry stamped 1 ms after the epoch is long expired and sits ahead of the real ad.
        slot.ads.add(0, new CachedAd(1L, slot.ads.get(0).ad));
        activity.adManager.showInterstitial(false);
        // Afterwards a single entry remains and no loader was added.
        assertEquals(1, slot.ads.size());
        assertEquals(1, slot.manager.loaders.size());

        boolean[] after = new boolean[2];
        // The callback waits for the close, which arrives only after queued work runs.
        slot.show(activity, () -> after[0] = true);
        assertFalse(after[0]);
        idle();
        assertTrue(after[0]);
        assertTrue(slot.ads.isEmpty());
        // With the cache empty, show runs the callback at once.
        slot.show(activity, () -> after[1] = true);
        assertTrue(after[1]);
    }

    @Test
    public void rewardMessageLoadsPerTypeThenShowsFreshCached() throws Exception {
        // The three entries of "2|x|4" set count to 3, while only two loaders are made, so the x
        // entry yields no loader.
        activate("{\"app_video_ad_s_tp\":\"2|x|4\"}");
        MainActivity activity = resumed();
        AdManager m = activity.adManager;
        // Handles a next_reward message directly instead of waiting for the handler.
        m.handleMessage(m.handler.obtainMessage(R.id.next_reward));
        RewardSlot slot = RewardSlot.instance;
        assertEquals(2, slot.manager.loaders.size());
        assertEquals(3, slot.count);
        idle();
        // The first ready ad was shown; the other waits in the cache.
        assertEquals(1, slot.ads.size());

        // A source stamped at 1 ms is expired and is placed ahead of the cached one.
        RewardedAdAdapter expired = new RewardedAdAdapter(activity, new AdConfig(), 4);
        expired.setTimestamp(1L);
        slot.ads.add(0, expired);
        m.rewardEnabled = true;
        // With rewards enabled, this message drops the expired entry and shows the fresh one,
        // leaving the cache empty and the loader count unchanged.
        m.handleMessage(m.handler.obtainMessage(R.id.next_reward));
        idle();
        assertTrue(slot.ads.isEmpty());
        assertEquals(2, slot.manager.loaders.size());
        // Dismissing the shown AdMob ad schedules the next reward.
        assertTrue(m.handler.hasMessages(R.id.next_reward));
    }

    @Test
    public void fetchedConfigReachesRegisteredManagersOnly() throws Exception {
        MainActivity activity = resumed();
        AdManager m = activity.adManager;
        BannerSlot before = m.bannerSlot;
        // A second manager registered and then unregistered must not hear the fetched config.
        AdManager other = new AdManager(activity, "other");
        other.recommendOnEvent = false;
        other.register();
        other.unregister();

        // The fetcher reads its template from the remoteconfig.url property, here a local file
        // holding an empty JSON object.
        File template = File.createTempFile("template", ".json");
        template.deleteOnExit();
        Files.writeString(template.toPath(), "{}");
        System.setProperty("remoteconfig.url", template.toURI().toString());
        new RemoteConfigFetcher(RemoteConfig.getInstance()).call();
        // Polls up to 200 times at 10 ms, about two seconds, until the fetch replaces the banner
        // slot.
        for (int i = 0; i < 200 && m.bannerSlot == before; i++) {
            Thread.sleep(10);
            idle();
        }
        // A new slot and a queued banner load show that the config reached m, while other received
        // neither.
        assertNotSame(before, m.bannerSlot);
        assertTrue(m.handler.hasMessages(R.id.next_banner));
        assertFalse(other.handler.hasMessages(R.id.next_banner));
    }

    @Test
    public void lockerLoadersKeepPrimaryAndStampTimes() {
        // Clears the locker singleton so this test builds its own.
        LockerBannerAdLoader.instance = null;
        LockerBannerAdLoader loader = LockerBannerAdLoader.getInstance();
        ads.AdManager manager = ads.AdManager.getInstance("key_locker");
        Context context = RuntimeEnvironment.getApplication();
        AdSource first = new BannerAdAdapter(context, new AdConfig(), 2);
        AdSource second = new BannerAdAdapter(context, new AdConfig(), 8);
        AdSource admob = new BannerAdAdapter(context, new AdConfig(), 4);
        // Types 2 and 8 arrive first: the first becomes primary and the second waits in
        // pendingAds. Type 4 then takes over as primary.
        manager.onAdReady(first);
        manager.onAdReady(second);
        assertSame(first, loader.primaryAd);
        assertEquals(1, loader.pendingAds.size());
        manager.onAdReady(admob);
        assertSame(admob, loader.primaryAd);

        SharedPreferences prefs = context.getSharedPreferences("ad-conf", 0);
        // An impression stores a time under l.l.m.a.s.t in ad-conf, and a boost impression stores
        // one under l.l.b.a.s.t.
        manager.onImpression(0);
        assertTrue(prefs.getLong("l.l.m.a.s.t", 0L) > 0L);
        LockerBoostAdLoader.getInstance().onLoggingImpression(null);
        assertTrue(prefs.getLong("l.l.b.a.s.t", 0L) > 0L);
    }

    @Test
    public void appLovinInterstitialUsesThePickedUnitId() {
        AdConfig config = new AdConfig();
        // Given a comma list of unit ids, loading picks the first one.
        config.applovinInterstitialIds = "first,second";
        InterstitialAdAdapter adapter = new InterstitialAdAdapter(
                Robolectric.buildActivity(Activity.class).get(), config, 8);
        adapter.load(null);
        assertEquals("first", adapter.applovinAd.adUnitId);
    }

    @Test
    public void recommendInfoReachesHelperOnFirstResume() throws Exception {
        // Valid JSON gives the helper an info object on first resume; text that does not parse
        // leaves it null.
        activate("{\"recommend_info\":\"{}\"}");
        assertNotNull(resumed().adManager.recommendHelper.info);
        activate("{\"recommend_info\":\"[not json\"}");
        assertNull(resumed().adManager.recommendHelper.info);
    }

    @Test
    public void eventBeforeFirstResumeSchedulesBannerReload() {
        // m is registered but never resumed itself, yet an AdEvent posted to the bus still queues
        // next_banner.
        AdManager m = new AdManager(resumed(), "early");
        m.register();
        EventBus.getDefault().post(new AdManager.AdEvent(1));
        assertTrue(m.handler.hasMessages(R.id.next_banner));
        m.unregister();
    }
}
