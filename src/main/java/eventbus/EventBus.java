/*
 * A small event bus: subscribe records a subscriber method under its event type, and post looks up
 * subscriptions by the event's runtime class and calls each one by reflection. Supertypes and
 * interfaces of the event are not looked up, so a method subscribed to a supertype never receives
 * a subclass event. The maps are guarded by the bus's own monitor. Each type's list is
 * copy-on-write, so post iterates a snapshot outside the lock while subscribe adds to it.
 */
package eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers posted events to the subscribed methods of their exact type. MAIN methods run on the
 * main looper; the others on the posting thread.
 */
public class EventBus {
    /**
     * Created lazily by getDefault; making that method synchronized keeps two threads from
     * building two buses.
     */
    public static EventBus defaultInstance;

    public final SubscriberMethodFinder subscriberMethodFinder = new SubscriberMethodFinder();
    public final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<>();
    /**
     * Reverse index from each subscriber to the event types it was subscribed under, so its
     * subscriptions can be found per type.
     */
    public final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized EventBus getDefault() {
        if (defaultInstance == null) {
            defaultInstance = new EventBus();
        }
        return defaultInstance;
    }

    /**
     * Callers hold the bus lock.
     */
    public void subscribe(Object subscriber, SubscriberMethod method) {
        CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(method.eventType);
        // The first subscription for a type creates the type's list. A method subscribed twice
        // gets two entries and is called twice for each post.
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList<>();
            subscriptionsByEventType.put(method.eventType, subscriptions);
        }
        subscriptions.add(new Subscription(subscriber, method));
        List<Class<?>> types = typesBySubscriber.get(subscriber);
        if (types == null) {
            types = new ArrayList<>();
            typesBySubscriber.put(subscriber, types);
        }
        // A type is added once per subscribed method, so duplicates here match duplicate
        // subscriptions.
        types.add(method.eventType);
    }

    public void post(final Object event) {
        CopyOnWriteArrayList<Subscription> subscriptions;
        synchronized (this) {
            // Only the map lookup is locked. Iteration runs unlocked over the copy-on-write list,
            // so a handler that subscribes during delivery causes no concurrent-modification
            // failure.
            subscriptions = subscriptionsByEventType.get(event.getClass());
        }
        // When no subscription exists for the event's exact class, the event is dropped silently.
        if (subscriptions == null) {
            return;
        }
        for (final Subscription subscription : subscriptions) {
            // A MAIN subscription posted from the main thread runs at once, inline. From another
            // thread it is queued, so post returns before the handler runs.
            if (subscription.subscriberMethod.threadMode == ThreadMode.MAIN
                    && Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        invoke(subscription, event);
                    }
                });
            } else {
                invoke(subscription, event);
            }
        }
    }

    /**
     * An exception thrown by the subscriber is logged, not passed on to the poster.
     */
    public void invoke(Subscription subscription, Object event) {
        // Checked at delivery rather than at post, so a queued main-thread call sees the flag's
        // value at the moment it runs.
        if (!subscription.active) {
            return;
        }
        try {
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("EventBus", "Could not dispatch event: " + event.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            // An access failure means the method could not be called as found, which is treated as
            // a program error rather than a subscriber failure.
            throw new IllegalStateException(e);
        }
    }
}
