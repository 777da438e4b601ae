/*
 * Passes each of the seven activity lifecycle callbacks straight to a wrapped callbacks object,
 * with the same arguments and no work of its own. Registering it with an Application acts like
 * registering the delegate, except that a null delegate is also accepted.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    public final Application.ActivityLifecycleCallbacks delegate;

    public ActivityLifecycleForwarder(Application.ActivityLifecycleCallbacks delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // A null delegate makes every callback a no-op instead of a NullPointerException, and each
        // method repeats this check.
        if (delegate != null) {
            delegate.onActivityCreated(activity, bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (delegate != null) {
            delegate.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (delegate != null) {
            delegate.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (delegate != null) {
            delegate.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (delegate != null) {
            delegate.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (delegate != null) {
            delegate.onActivitySaveInstanceState(activity, bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (delegate != null) {
            delegate.onActivityDestroyed(activity);
        }
    }
}
