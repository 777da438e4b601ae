/*
 * Bootstraps the application process. attachBaseContext installs secondary dex files when the VM
 * cannot load them itself. onCreate then does its setup only in the main process, recognised by
 * comparing /proc/self/cmdline with the package name. That setup covers the image pipeline and
 * drawee supplier, a one-stream sound pool, attribution, the ad and analytics SDKs, a log
 * directory under the cache, and CoreService. The static instance is assigned in the constructor,
 * attachBaseContext and onCreate, so it is available from construction onward.
 */
package com.dorroro;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Environment;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.appsflyer.AppsFlyerLib;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.nativecode.NativeCodeInitializer;
import com.google.android.gms.ads.MobileAds;
import com.nitwfi.peppa.jigsawpuzzle.R;
import com.umeng.commonsdk.UMConfigure;

import sound.SoundEffects;

import pipeline.PipelineConfig;
import pipeline.ImagePipelineHolder;

import nativefallback.ModuleLoadError;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import multidex.MultiDexHelper;

import bolts.Task;

import imageloading.FrescoHolder;
import imageloading.FrescoDraweeConfig;

import attribution.AppsFlyerSetup;

import nativeloading.ErrorReporter;

import app.adconfig.ActivityTracker;
import app.adconfig.AttributionListener;
import app.adconfig.GlobalConfigPrefs;
import app.adconfig.OpenLockerTask;
import app.adconfig.RemoteConfig;
import app.adconfig.RemoteConfigFetcher;

import ads.ActivityLifecycleForwarder;
import ads.AdsInitListener;
import ads.AudienceInitListener;

import appcontext.AppContextHolder;

public class LocalApplication extends Application {

    public static LocalApplication instance;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Manual installation runs only when the VM lacks built-in multidex support.
        if (!MultiDexHelper.isVmMultidexCapable) {
            ApplicationInfo info = null;
            try {
                try {
                    // If reading application info fails, info stays null and installation is
                    // skipped rather than aborted.
                    info = getApplicationInfo();
                } catch (RuntimeException e) {
                }
                if (info != null) {
                    MultiDexHelper.doInstallation(this, new File(info.sourceDir), new File(info.dataDir),
                            "secondary-dexes", "", true);
                }
            } catch (Exception e) {
                // Any other installation failure is rethrown as a RuntimeException carrying the
                // cause's message, which stops application startup.
                throw new RuntimeException(new StringBuilder("MultiDex installation failed (")
                        .append(e.getMessage()).append(").").toString());
            }
        }
        instance = this;
    }

    public LocalApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.context = this;

        instance = this;

        // Secondary processes have names other than the package (for example "pkg:remote"). A null
        // name from a failed cmdline read also compares unequal, so both cases skip all setup
        // below.
        if (TextUtils.equals(getProcessNameByCmdline(), getPackageName())) {
            // A repeated initialization is only logged; the flag stays true and setup continues.
            if (FrescoHolder.initialized) {
                FrescoHolder.warn(FrescoHolder.class,
                        "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
            } else {
                FrescoHolder.initialized = true;
            }
            AppContextHolder.initialized = true;
            if (!ErrorReporter.isInitialized()) {
                try {
                    // Invokes NativeCodeInitializer.init(Context) reflectively; if the method
                    // cannot be found or called, a ModuleLoadError is registered with
                    // ErrorReporter instead.
                    NativeCodeInitializer.class.getMethod("init", Context.class).invoke(null, this);
                } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                    ErrorReporter.init(new ModuleLoadError());
                }
            }
            Context applicationContext = getApplicationContext();
            // Locking on the holder class serialises pipeline creation with any other code that
            // synchronises on ImagePipelineHolder.class.
            synchronized (ImagePipelineHolder.class) {
                PipelineConfig.Builder builder = new PipelineConfig.Builder(applicationContext, null);
                ImagePipelineHolder.initialize(new PipelineConfig(builder, null));
            }
            // The same supplier instance is assigned to both static fields.
            SimpleDraweeView.draweeControllerBuilderSupplier = FrescoHolder.draweeControllerBuilderSupplier =
                    new FrescoDraweeConfig(applicationContext);

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // With setMaxStreams(1), at most one effect plays at a time.
            SoundEffects.soundPool = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .setMaxStreams(1)
                    .build();
            // Maps each effect name to the sound id returned by load, for lookup when playing.
            SoundEffects.soundIds = new HashMap<>();
            SoundEffects.soundIds.put("click", SoundEffects.load(R.raw.click, this));
            SoundEffects.soundIds.put("chpok", SoundEffects.load(R.raw.chpok, this));
            SoundEffects.soundIds.put("win", SoundEffects.load(R.raw.win, this));

            AppsFlyerSetup.setup(this);
            AttributionListener attributionListener = new AttributionListener(this);
            // init must precede start, which begins attribution tracking.
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", attributionListener, this);
            AppsFlyerLib.getInstance().start(this);

            try {
                SharedPreferences sp = getSharedPreferences("global-conf", Context.MODE_PRIVATE);
                // The version code is stored only while the key is still 0, so it records the
                // first installed version. Example: a first run at 12 stores 12, and after an
                // update to 13 it stays 12. A non-positive code is not stored, and any exception
                // is swallowed.
                int sic = sp.getInt("k_i_s_c", 0);
                if (sic == 0) {
                    int vc = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    if (vc > 0) {
                        sp.edit().putInt("k_i_s_c", vc).apply();
                    }
                }
            } catch (Exception e) {
                // ignore
            }

            // The tracker receives activity lifecycle events through the forwarder registered
            // below.
            ActivityTracker activityTracker = new ActivityTracker(this);

            // The start time is handed to the listener, which can measure how long ad
            // initialization took.
            long beginInit = System.currentTimeMillis();
            MobileAds.initialize(this,
                    new AdsInitListener(beginInit));

            AppLovinSdk.initializeSdk(this);
            AppLovinSdkSettings sdkSettings = new AppLovinSdkSettings(this);
            sdkSettings.setVerboseLogging(false);
            // Verbose logging is turned off, and "max" is set as the mediation provider.
            AppLovinSdk.getInstance(sdkSettings, this).setMediationProvider("max");
            registerActivityLifecycleCallbacks(new ActivityLifecycleForwarder(activityTracker));

            AudienceNetworkAds
                    .buildInitSettings(this)
                    .withInitListener(new AudienceInitListener())
                    .initialize();

            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");

            String cacheDir;
            boolean externalStorageAvailable = (Environment.MEDIA_MOUNTED.equals(
                    Environment.getExternalStorageState()));
            // && binds tighter than ||, so external cache is rejected when storage is unmounted
            // and removable, or whenever getExternalCacheDir() returns null. Example: mounted
            // storage with a non-null external dir uses the external path.
            if (!externalStorageAvailable && Environment.isExternalStorageRemovable() || getExternalCacheDir() == null) {
                cacheDir = null;
            } else {
                cacheDir = getExternalCacheDir().getAbsolutePath();
            }
            if (cacheDir == null) {
                // Falls back to internal cache, which is always present.
                cacheDir = getCacheDir().getAbsolutePath();
            }

            File file = new File(cacheDir + "/log/");
            if (!file.exists()) {
                file.mkdirs();
            }

            try {
                Intent intent = new Intent(this, CoreService.class);
                // Exceptions are ignored so a refused service start cannot abort startup; on newer
                // platforms that can be an IllegalStateException while in the background.
                startService(intent);
            } catch (Exception e) {
                // ignore
            }

            SharedPreferences globalPrefs = getSharedPreferences("global-conf", 0);
            long firstOpenTime = globalPrefs.getLong("k.app.fir.op", 0);
            // A first-open time of 0 means none is recorded. The time is saved before the tasks
            // below are queued, so they run only once per install.
            if (firstOpenTime == 0) {
                GlobalConfigPrefs.putGlobalLong(this, "k.app.fir.op", System.currentTimeMillis());
                OpenLockerTask openLockerTask = new OpenLockerTask(instance);
                Task.call(openLockerTask);

                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                // The fetcher is given the background executor, while the locker task above is
                // called without one.
                Task.call(new RemoteConfigFetcher(remoteConfig), Task.BACKGROUND_EXECUTOR, null);
            }
        }
    }

    /**
     * Returns argv[0] of the current process, or null on error or empty output.
     */
    private static String getProcessNameByCmdline() {
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            byte[] b = new byte[256];
            int b_len = 0;
            int t;
            // Reading stops at the NUL that ends argv[0] (read returns 0), at end of file (-1), or
            // after 256 bytes. Example: "com.app\0..." yields the 7 bytes of "com.app".
            while ((t = in.read()) > 0 && b_len < b.length) {
                b[b_len++] = (byte) t;
            }
            if (b_len > 0) {
                return new String(b, 0, b_len, "UTF-8");
            }
        } catch (Exception e) {
            // ignore
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

}
