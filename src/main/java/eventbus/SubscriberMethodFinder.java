/*
 * Scans a class by reflection for public, non-static, one-argument methods annotated @Subscribe,
 * one class at a time. findUsingReflectionInSingleClass reads FindState.clazz, and
 * moveToSuperclass steps clazz up the chain until it becomes null. getMethodsAndRelease copies
 * whatever has been collected.
 */
package eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import meta.SubscriberInfo;

/**
 * Finds the @Subscribe methods of a class and its superclasses.
 */
public class SubscriberMethodFinder {
    public static final Map<Class<?>, List<SubscriberMethod>> METHOD_CACHE = new ConcurrentHashMap<>();

    /**
     * Each search gets a fresh state, because methodKeys left over from an earlier class would
     * block methods of an unrelated later class.
     */
    public FindState prepareFindState() {
        return new FindState();
    }

    public void findUsingReflectionInSingleClass(FindState findState) {
        // getDeclaredMethods lists only the class's own methods, not inherited ones, which is why
        // the superclass walk is needed.
        for (Method method : findState.clazz.getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            Class<?>[] types = method.getParameterTypes();
            // checkAdd comes last in the condition, so only methods that qualify are recorded as
            // seen.
            if (subscribe != null && Modifier.isPublic(method.getModifiers())
                    && !Modifier.isStatic(method.getModifiers()) && types.length == 1
                    && findState.checkAdd(method, types[0])) {
                findState.subscriberMethods.add(
                        new SubscriberMethod(method, types[0], subscribe.threadMode()));
            }
        }
    }

    public List<SubscriberMethod> getMethodsAndRelease(FindState findState) {
        // Returns a copy, so the list handed out stays intact if the state is reused.
        return new ArrayList<>(findState.subscriberMethods);
    }

    public static class FindState {
        public final List<SubscriberMethod> subscriberMethods = new ArrayList<>();
        public final Set<String> methodKeys = new HashSet<>();
        public Class<?> clazz;
        public boolean skipSuperClasses;
        public SubscriberInfo subscriberInfo;

        /**
         * A method overridden in a subclass, seen first, is not added again.
         */
        public boolean checkAdd(Method method, Class<?> eventType) {
            // Example key "onEvent>events.AdEvent": a superclass's onEvent(AdEvent) gives the same
            // key and is rejected, while an onEvent taking another type makes a new key.
            return methodKeys.add(method.getName() + '>' + eventType.getName());
        }

        /**
         * Stops at the platform's classes.
         */
        public void moveToSuperclass() {
            // skipSuperClasses ends the walk after the first class.
            clazz = skipSuperClasses ? null : clazz.getSuperclass();
            // androidx. does not match these prefixes, so support-library superclasses such as
            // AppCompatActivity are still scanned.
            if (clazz != null && (clazz.getName().startsWith("java.")
                    || clazz.getName().startsWith("android."))) {
                clazz = null;
            }
        }
    }
}
