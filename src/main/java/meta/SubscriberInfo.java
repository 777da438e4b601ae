/*
 * Describes a subscriber class's handlers and links to its superclass's info, forming a chain that
 * matches the reflective walk.
 */
package meta;

import eventbus.SubscriberMethod;

/**
 * Index information on one subscriber class, in place of scanning it by reflection.
 */
public interface SubscriberInfo {
    Class<?> getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();
}
