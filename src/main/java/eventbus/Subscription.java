/*
 * Pairs a subscriber object with one of its handler methods; EventBus creates one per subscribe
 * call and checks active before each delivery.
 */
package eventbus;

public class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    // Cleared on unregister, so an event already queued for the main thread is not delivered.
    public volatile boolean active = true;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
    }
}
