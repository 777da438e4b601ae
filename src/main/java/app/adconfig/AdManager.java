/*
 * Drives banner, interstitial and rewarded ads for one activity, timed by a Handler that
 * register() creates and that handleMessage() receives. onResume() and bus events in onEvent()
 * post delayed next_banner, next_interstitial and next_reward messages. handleMessage() turns each
 * into showBanner(), showInterstitial() or the reward logic, which first use cached ads from a
 * slot and otherwise start loaders whose kinds come from a "|"-separated remote config string.
 * BannerListener and RewardListener report back into this object and reschedule through it. Call
 * register() before onResume() so the handler exists, and unregister() at the end so the bus
 * subscriptions are dropped.
 */
package app.adconfig;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaravia.libs.advert.config.AdConfig;
import com.google.android.gms.ads.AdView;
import com.nitwfi.peppa.jigsawpuzzle.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import ads.AdSource;
import ads.AdSourceListener;
import ads.CachedAd;
import adunit.AdIds;
import eventbus.EventBus;
import eventbus.Subscribe;
import eventbus.SubscriberMethod;
import eventbus.SubscriberMethodFinder;
import eventbus.Subscription;
import executor.ExecutorException;
import meta.SubscriberInfo;
import popup.PopupDialog;
import recommend.RecommendHelper;
import recommend.RecommendInfo;
import shared.SharedHolder;
import slot.InterstitialSlot;
import slot.BannerSlot;
import slot.RewardSlot;
import store.ConfigStore;
import update.UpdateInfo;

public class AdManager implements Handler.Callback {

    /**
     * The garbage collector may clear this reference, so each reader checks get() for null before
     * using the activity.
     */
    public final SoftReference<Activity> activityRef;
    /**
     * Created lazily by BannerListener and added to the activity's content; showBanner() resets
     * its background when it removes the old view.
     */
    public FrameLayout bannerContainer;
    /**
     * The banner view currently inside bannerContainer, or null; showBanner() detaches and
     * destroys it before showing another.
     */
    public View bannerView;
    /**
     * Created in register(); onResume(), onPause() and every schedule method use it, so they throw
     * NullPointerException if called before register().
     */
    public Handler handler;
    /**
     * True between onResume() and onPause(); the show paths and the popup runnable do nothing
     * while it is false.
     */
    public boolean resumed;
    public boolean autoBanner = true;
    public boolean autoInterstitial = true;
    public boolean autoReward = true;
    /**
     * When true, non-immediate interstitial scheduling repeats at the configured interval; when
     * false, scheduleInterstitial(false, ...) does nothing and onEvent() asks for an immediate
     * forced load instead.
     */
    public boolean interstitialDelayed = true;
    /**
     * Gates only the non-immediate path of scheduleReward(); immediate scheduling ignores it.
     */
    public boolean rewardEnabled = true;
    public boolean recommendEnabled = true;
    public boolean recommendOnEvent = true;
    /**
     * Gates loadUpdateInfo() at register() and on events; once the popup dialog has shown,
     * onEvent() skips it.
     */
    public boolean updateCheckEnabled = true;
    /**
     * Cleared at the end of the first onResume(), so the start-up interstitial and reward delays
     * and the recommend load in onResume() apply only once.
     */
    public boolean firstResume = true;

    /**
     * Passed to every new BannerSlot that showBanner() creates.
     */
    public String placement;
    public BannerSlot bannerSlot;
    public InterstitialSlot interstitialSlot;
    public RecommendHelper recommendHelper;

    public AdManager(Activity activity, String placement) {
        this.placement = placement;
        activityRef = new SoftReference<>(activity);
    }

    /**
     * If set, shown 500 ms after a resume; dialogShown then stops onEvent() from reloading update
     * info.
     */
    public PopupDialog popupDialog;
    public boolean dialogShown;

    /**
     * The popup runnable checks resumed again when it fires, and onPause() removes it from the
     * handler, so a pause within 500 ms skips the dialog.
     */
    public void onResume() {
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!resumed || popupDialog == null) {
                            return;
                        }
                        dialogShown = true;
                        popupDialog.show();
                    }
                }, 500
        );
        resumed = true;
        MobclickAgent.onResume(activityRef.get());
        // Only the first resume loads recommend info here; later loads come from onEvent().
        if (firstResume && recommendOnEvent) {
            loadRecommendInfo();
        }
        if (autoBanner) {
            // scheduleBanner(true) posts a banner message in 1 s, or posts nothing if a banner is
            // already showing.
            scheduleBanner(true);
        }
        if (autoInterstitial) {
            // The first resume uses the start-up delay (main_admob_interstitial_delay); later
            // resumes use the repeat interval, or schedule nothing when interstitialDelayed is
            // false.
            scheduleInterstitial(firstResume, false);
        }
        if (autoReward) {
            // The first resume waits app_video_ad_l_delay_sec, later resumes wait
            // app_video_ad_dur_sec.
            scheduleReward(firstResume);
        }
        if (firstResume) {
            firstResume = false;
        }
    }

    /**
     * Runs on the main thread for each posted AdEvent once register() has subscribed this
     * instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdEvent event) {
        if (!dialogShown && updateCheckEnabled) {
            loadUpdateInfo();
        }

        if (recommendOnEvent) {
            loadRecommendInfo();
        }

        // Sent whether or not autoBanner is set; arg1 = 1 makes handleMessage() call
        // showBanner(true) after 5000 ms.
        handler.sendMessageDelayed(handler.obtainMessage(R.id.next_banner, 1, 0), 5000L);
        if (autoInterstitial) {
            // Delayed mode waits a full repeat interval; otherwise the start-up delay applies, and
            // update = true lets showInterstitial() start loading even while a load is running.
            if (interstitialDelayed) {
                scheduleInterstitial(false, false);
            } else {
                scheduleInterstitial(true, true);
            }
        }
        if (autoReward) {
            scheduleReward(false);
        }
        if (autoBanner) {
            showBanner(true);
        }

    }

    /**
     * Removing all callbacks also cancels the pending popup runnable and every next_* message;
     * onResume() schedules them again.
     */
    public void onPause() {
        resumed = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The handler is created before subscribing because onEvent() uses it as soon as events
     * arrive.
     */
    public void register() {
        MobclickAgent.onPageStart("main");
        handler = new Handler(this);
        // register this instance's @Subscribe methods with the event bus
        EventBus eventBus = EventBus.getDefault();
        SubscriberMethodFinder finder = eventBus.subscriberMethodFinder;
        // Methods are looked up once and cached in METHOD_CACHE under AdManager.class; later
        // registrations reuse the cached list.
        List<SubscriberMethod> subscriberMethods =
                SubscriberMethodFinder.METHOD_CACHE.get(AdManager.class);
        if (subscriberMethods == null) {
            SubscriberMethodFinder.FindState findState = finder.prepareFindState();
            findState.clazz = AdManager.class;
            findState.skipSuperClasses = false;
            findState.subscriberInfo = null;
            // Walks from AdManager up through its superclasses; a class with no matching index
            // info is scanned by reflection.
            while (findState.clazz != null) {
                SubscriberInfo current = findState.subscriberInfo;
                SubscriberInfo info;
                if (current != null && current.getSuperSubscriberInfo() != null) {
                    info = findState.subscriberInfo.getSuperSubscriberInfo();
                    if (findState.clazz != info.getSubscriberClass()) {
                        info = null;
                    }
                } else {
                    info = null;
                }
                findState.subscriberInfo = info;
                if (info != null) {
                    for (SubscriberMethod method : info.getSubscriberMethods()) {
                        if (findState.checkAdd(method.method, method.eventType)) {
                            findState.subscriberMethods.add(method);
                        }
                    }
                } else {
                    finder.findUsingReflectionInSingleClass(findState);
                }
                findState.moveToSuperclass();
            }
            subscriberMethods = finder.getMethodsAndRelease(findState);
            // An empty result throws instead of registering nothing.
            if (subscriberMethods.isEmpty()) {
                throw new ExecutorException("Subscriber " + String.valueOf(AdManager.class)
                        + " and its super classes have no public methods with the @Subscribe annotation");
            }
            SubscriberMethodFinder.METHOD_CACHE.put(AdManager.class, subscriberMethods);
        }
        // Subscribing while holding the bus's monitor keeps this in step with unregister(), which
        // locks the same object.
        synchronized (eventBus) {
            for (SubscriberMethod method : subscriberMethods) {
                eventBus.subscribe(this, method);
            }
        }
        if (updateCheckEnabled) {
            loadUpdateInfo();
        }
    }

    public void unregister() {
        EventBus eventBus = EventBus.getDefault();
        // drop every subscription this instance holds
        synchronized (eventBus) {
            // typesBySubscriber lists each event type this instance subscribed to; null means it
            // never registered, and only the cleanup after this block runs.
            List<Class<?>> eventTypes = eventBus.typesBySubscriber.get(this);
            if (eventTypes != null) {
                for (Class<?> eventType : eventTypes) {
                    List<Subscription> subscriptions = eventBus.subscriptionsByEventType.get(eventType);
                    if (subscriptions != null) {
                        int size = subscriptions.size();
                        for (int i = 0; i < size; i++) {
                            Subscription subscription = subscriptions.get(i);
                            // Identity comparison, so only this instance's subscriptions are
                            // marked inactive and removed.
                            if (subscription.subscriber == this) {
                                subscription.active = false;
                                subscriptions.remove(i);
                                // Stepping i and size back after remove() stops the element that
                                // shifted into index i from being skipped; e.g. with [this,
                                // other], removing index 0 moves other to 0 and the loop checks it
                                // next.
                                i--;
                                size--;
                            }
                        }
                    }
                }
                eventBus.typesBySubscriber.remove(this);
            }
        }

        MobclickAgent.onPageEnd("main");
        // Releases the shown ad, clears loading and releases the slot's loaders, the same steps
        // showBanner() takes for a replaced slot.
        if (bannerSlot != null) {
            if (bannerSlot.current != null) {
                bannerSlot.current.release();
                bannerSlot.current = null;
            }
            bannerSlot.loading = false;
            bannerSlot.manager.releaseAll();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message message) {
        int what = message.what;
        if (what != R.id.next_banner) {
            if (what != R.id.next_interstitial) {
                if (what == R.id.next_reward) {
                    final Activity activity = activityRef.get();
                    if (activity == null || isActivityGone(activity) || !resumed) {
                        return false;
                    }
                    RewardSlot rewardSlot;
                    // RewardSlot is a lazily created shared instance, created under the class lock
                    // so that only one is ever made.
                    synchronized (RewardSlot.class) {
                        if (RewardSlot.instance == null) {
                            RewardSlot.instance = new RewardSlot();
                        }
                        rewardSlot = RewardSlot.instance;
                    }
                    // A new listener bound to this manager and activity replaces any earlier one
                    // on each tick.
                    rewardSlot.listener = new RewardListener(this, activity);
                    // Cached ads are taken in order: each ad visited is removed, stale ones are
                    // skipped, and the first fresh one is shown and ends the loop.
                    if (rewardSlot.ads.size() > 0) {
                        ArrayList<AdSource> removed = new ArrayList<>();
                        for (AdSource ad : rewardSlot.ads) {
                            removed.add(ad);
                            final RemoteConfig rc = RemoteConfig.getInstance();
                            final float expireHours = rc.getFloat("app_video_ad_exp_t", 1f);
                            if (ad.getTimestamp() != 0L
                                    && System.currentTimeMillis() - ad.getTimestamp() > expireHours * 3.6E06F) {
                                continue;
                            }
                            if (rewardSlot.listener != null) {
                                rewardSlot.listener.onAdReady(ad);
                            }
                            break;
                        }
                        // Removal is done after iterating, while holding the list's monitor.
                        synchronized (rewardSlot.ads) {
                            rewardSlot.ads.removeAll(removed);
                        }
                        // If every cached ad was stale, nothing is shown and no load starts on
                        // this tick.
                        return false;
                    }
                    // While loading is set, later ticks skip starting loaders; attempt restarts at
                    // 0 for the new round.
                    if (!rewardSlot.loading) {
                        rewardSlot.loading = true;
                        rewardSlot.attempt = 0;
                        final ads.AdManager manager = rewardSlot.manager;
                        final AdConfig config = new AdConfig();
                        config.admobAdId = AdIds.getId("app_vid_admob_ad_id");
                        config.facebookAdId = AdIds.getId("app_vid_fb_ad_id");
                        AdIds.getId("app_vid_applovin_ad_id");
                        final RemoteConfig rc = RemoteConfig.getInstance();
                        final String str = rc.store.getString("app_video_ad_s_tp");
                        int types;
                        if (TextUtils.isEmpty(str)) {
                            types = 0;
                        } else {
                            types = 0;
                            // The config lists ad kinds separated by "|", ORed into a bitmask;
                            // e.g. "2|8" gives 10 and adds loaders of kind 2 and 8, while a piece
                            // that isn't a number is logged and skipped.
                            final String[] list = str.split("\\|");
                            final int len = list.length;
                            for (String string : list) {
                                try {
                                    types |= Integer.parseInt(string);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // count is the number of pieces listed, including any that failed to
                            // parse; an empty config leaves it unchanged.
                            rewardSlot.count = len;
                        }
                        if ((types & 2) == 2) {
                            manager.addRewardedLoader(activity, config, 2);
                        }
                        if ((types & 4) == 4) {
                            manager.addRewardedLoader(activity, config, 4);
                        }
                        if ((types & 8) == 8) {
                            manager.addRewardedLoader(activity, config, 8);
                        }
                    }
                    return false;
                }
            } else {
                // obj is the boxed update flag from scheduleInterstitial(); toString() then
                // parseBoolean() recovers it.
                boolean update = Boolean.parseBoolean(message.obj.toString());
                showInterstitial(update);
                return false;
            }
        } else {
            // scheduleBanner() sends arg1 = 0, onEvent() sends 1 to force a fresh slot.
            boolean update = message.arg1 == 1;
            showBanner(update);
            return false;
        }
        return false;
    }

    /**
     * Replaces whatever banner is showing: tears down the old view, rebuilds the slot when asked,
     * then shows a cached ad or starts loading; the new ad appears through
     * BannerListener.onAdReady().
     */
    public final void showBanner(boolean update) {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (isActivityGone(activity) || !resumed) {
            return;
        }
        // 先结束已经展示的AdView
        if (bannerView != null) {
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null) {
                try {
                    parent.removeView(bannerView);
                } catch (Exception e) {
                }
            }
            // Calls destroy() on whichever ad SDK view class it is; a view of any other type is
            // only detached.
            if (bannerView instanceof AdView) {
                ((AdView) bannerView).destroy();
            } else if (bannerView instanceof com.facebook.ads.AdView) {
                ((com.facebook.ads.AdView) bannerView).destroy();
            }
            // bannerContainer is non-null here because BannerListener creates it before it sets
            // bannerView.
            bannerContainer.setBackgroundColor(Color.TRANSPARENT);
            bannerView = null;
        }
        // 如果当前的BannerSlot为空，或者要求重新加载，则重新创建一个
        if (bannerSlot == null || update) {
            // 先销毁之前的BannerSlot
            if (bannerSlot != null) {
                bannerSlot.listener = null;
                if (bannerSlot.current != null) {
                    bannerSlot.current.release();
                    bannerSlot.current = null;
                }
                bannerSlot.loading = false;
                bannerSlot.manager.releaseAll();
            }
            // The new slot reports through a BannerListener tied to this manager and activity.
            bannerSlot = new BannerSlot(placement);
            bannerSlot.listener = new BannerListener(this, activity);
        }
        // 获取可用的BannerView
        if (bannerSlot.current != null) {
            bannerSlot.current.release();
            bannerSlot.current = null;
        }
        // As in the reward path, each visited ad is removed, expired ones are skipped, and the
        // first fresh one becomes current and goes to the listener; the method returns here even
        // if none was fresh.
        if (bannerSlot.ads.size() > 0) {
            ArrayList<CachedAd> removed = new ArrayList<>();
            for (CachedAd cached : bannerSlot.ads) {
                removed.add(cached);
                final RemoteConfig rc = RemoteConfig.getInstance();
                final long expireTime = rc.getLong("main_banner_expri");
                if (cached.isExpired(expireTime)) {
                    continue;
                }
                bannerSlot.current = cached.ad;
                bannerSlot.listener.onAdReady(bannerSlot.current);
                break;
            }
            synchronized (bannerSlot.ads) {
                bannerSlot.ads.removeAll(removed);
            }
            return;
        }
        // 如果都没有，开始加载
        if (RemoteConfig.getInstance().getBoolean("main_admob_banner_eb")
                && (!bannerSlot.loading || update)) {
            bannerSlot.loading = true;
            final ads.AdManager manager = bannerSlot.manager;
            final AdConfig config = new AdConfig();
            config.admobBannerIds = AdIds.getId("main_admob_banner_ids");
            config.facebookBannerId = AdIds.getId("main_facebook_banner_id");
            config.applovinBannerIds = AdIds.getId("main_applovin_banner_ids");
            int types;
            // Same "|"-separated bitmask parsing as the reward path.
            final String str = RemoteConfig.getInstance().store.getString("main_banner_types");
            if (TextUtils.isEmpty(str)) {
                types = 0;
            } else {
                types = 0;
                final String[] list = str.split("\\|");
                for (String string : list) {
                    try {
                        types |= Integer.parseInt(string);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if ((types & 2) == 2) {
                manager.addBannerLoader(activity, config, 2);
            }
            if ((types & 4) == 4) {
                manager.addBannerLoader(activity, config, 4);
            }
            if ((types & 8) == 8) {
                manager.addBannerLoader(activity, config, 8);
            }
        }
    }

    /**
     * Callers stop here rather than touch the views of a finishing or destroyed activity.
     */
    public final boolean isActivityGone(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only makes sure an interstitial is cached or loading; it never displays one.
     */
    public void showInterstitial(boolean isUpdate) {
        final Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (isActivityGone(activity) || !resumed) {
            return;
        }
        interstitialSlot = InterstitialSlot.getInstance("main");
        if (interstitialSlot.ads.size() > 0) {
            ArrayList<CachedAd> removed = new ArrayList<>();
            // Unlike the banner and reward paths, only expired ads are removed, and any fresh one
            // left cached stops a new load.
            for (CachedAd ad : interstitialSlot.ads) {
                final RemoteConfig rc = RemoteConfig.getInstance();
                final long inter_exp_time = rc.getLong("main_interstitial_expri");
                if (ad.isExpired(inter_exp_time)) {
                    removed.add(ad);
                    continue;
                }
            }
            synchronized (interstitialSlot.ads) {
                interstitialSlot.ads.removeAll(removed);
            }
            if (interstitialSlot.ads.size() > 0) {
                return;
            }
        }
        final AdConfig config = new AdConfig();
        config.admobInterstitialIds =
                AdIds.getId("main_admob_interstitial_ids");
        config.facebookInterstitialId =
                AdIds.getId("main_facebook_interstitial_id");
        config.applovinInterstitialIds =
                AdIds.getId("main_applovin_interstitial_ids");
        // 如果都没有，开始加载
        if (interstitialSlot.loading && !isUpdate) {
            return;
        }
        interstitialSlot.loading = true;
        final ads.AdManager manager = interstitialSlot.manager;
        int types;
        final String str = RemoteConfig.getInstance().store.getString("main_interstitial_types");
        if (TextUtils.isEmpty(str)) {
            types = 0;
        } else {
            types = 0;
            final String[] list = str.split("\\|");
            for (String string : list) {
                try {
                    types |= Integer.parseInt(string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if ((types & 2) == 2) {
            manager.addInterstitialLoader(activity, config, 2);
        }
        if ((types & 4) == 4) {
            manager.addInterstitialLoader(activity, config, 4);
        }
        if ((types & 8) == 8) {
            manager.addInterstitialLoader(activity, config, 8);
        }
    }

    /**
     * Any pending banner message is dropped first so at most one stays queued; immediate waits 1 s
     * and is skipped while a banner is shown, otherwise the retry waits 8 s.
     */
    public final void scheduleBanner(boolean immediate) {
        handler.removeMessages(R.id.next_banner);
        if (immediate && bannerView != null) {
            return;
        }
        handler.sendEmptyMessageDelayed(
                R.id.next_banner,
                immediate ? 1000 : 8000
        );
    }

    public final void scheduleInterstitial(boolean immediate, boolean update) {
        handler.removeMessages(R.id.next_interstitial);
        long delay;
        if (immediate) {
            // Config values are in seconds, e.g. 30 gives 30,000 ms.
            delay = RemoteConfig.getInstance().getLong("main_admob_interstitial_delay") * 1000L;
        } else {
            if (!interstitialDelayed) {
                return;
            }
            delay = RemoteConfig.getInstance().getLong("main_admob_interstitial_dur") * 1000L;
            // A missing or non-positive interval falls back to 60,000 ms.
            if (delay <= 0) {
                delay = 60 * 1000;
            }
        }
        // update is boxed into obj for handleMessage() to read back.
        Message msg = handler.obtainMessage(R.id.next_interstitial, update);
        handler.sendMessageDelayed(
                msg,
                delay
        );
    }

    /**
     * Unlike the interstitial interval, a zero or negative configured value is kept, and Handler
     * treats a negative delay as 0, so the message comes without waiting.
     */
    public final void scheduleReward(boolean immediate) {
        handler.removeMessages(R.id.next_reward);
        long delay;
        if (immediate) {
            delay = RemoteConfig.getInstance().getLong("app_video_ad_l_delay_sec") * 1000L;
        } else {
            if (!rewardEnabled) {
                return;
            }
            delay = RemoteConfig.getInstance().getLong("app_video_ad_dur_sec") * 1000L;
        }
        handler.sendEmptyMessageDelayed(
                R.id.next_reward,
                delay
        );
    }

    /**
     * Creates the helper once, then swaps in a new listener and reparses "recommend_info" on every
     * call; an empty config leaves the earlier info untouched.
     */
    public final void loadRecommendInfo() {
        if (recommendHelper == null) {
            recommendHelper = new RecommendHelper();
        }
        recommendHelper.listener = new AdSourceListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdReady(AdSource ad) {
                // Returns if the activity is gone; otherwise only null-checks the cast info.
                final Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                final RecommendInfo recommendInfo = (RecommendInfo) ad;
                Objects.requireNonNull(recommendInfo);
            }

            @Override
            public void onFailure(int status, String error) {
            }

            @Override
            public void onImpression(int type) {

            }

            @Override
            public void onAdClosed() {

            }
        };
        final RemoteConfig rc = RemoteConfig.getInstance();
        final String str = rc.store.getString("recommend_info");
        // A parse failure stores null in recommendHelper.info, replacing any earlier info.
        if (!TextUtils.isEmpty(str)) {
            RecommendInfo recommendInfo;
            try {
                recommendInfo = SharedHolder.parser.fromJson(str, RecommendInfo.class);
            } catch (Exception e) {
                recommendInfo = null;
            }
            recommendHelper.info = recommendInfo;
            // The listener was set just above, so any parsed info is passed to onAdReady().
            if (recommendHelper.listener != null && recommendInfo != null) {
                recommendHelper.listener.onAdReady(recommendInfo);
            }
        }
    }

    public final void loadUpdateInfo() {
        final ConfigStore store = ConfigStore.getInstance();
        final String str = store.getString("update_info");
        // the parsed info is not used further
        UpdateInfo update = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                update = SharedHolder.parser.fromJson(str, UpdateInfo.class);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Carries no data; the constructor's type is not kept, so every event triggers the same
     * onEvent() work.
     */
    public static class AdEvent {
        public AdEvent(int type) {
        }
    }
}
