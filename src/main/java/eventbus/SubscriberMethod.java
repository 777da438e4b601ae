/*
 * Immutable record of one handler: the reflected method, the single parameter type it is
 * subscribed under, and the thread it runs on.
 */
package eventbus;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

public class SubscriberMethod {
    public final Method method;
    public final Class<?> eventType;
    public final ThreadMode threadMode;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode) {
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
    }
}
