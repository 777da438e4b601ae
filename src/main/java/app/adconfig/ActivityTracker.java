/*
 * Follows the activity lifecycle to keep one reference to the foreground activity, for code that
 * needs an activity rather than the application. A start or a resume sets it. A stop clears it
 * only when the stopping activity is still the one held, so a newer activity that has already
 * started is not undone.
 */
package app.adconfig;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity that is currently started, or null when none is.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public Activity currentActivity;

    public ActivityTracker(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When activity B starts before A stops, currentActivity already holds B; clearing it
        // without this check at A's stop would leave null while B is on screen.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
