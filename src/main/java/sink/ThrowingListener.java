/*
 * Shared AdCallback whose handle ends in NullPointerException for every event: a null event fails
 * the first check, and any other event fails the second.
 */
package sink;

import events.AdCallback;
import events.AdEvent;

import java.util.Objects;

public final class ThrowingListener implements AdCallback {
    public static final ThrowingListener instance = new ThrowingListener();

    // Always throws.
    @Override
    public final void handle(AdEvent adEvent) {
        Objects.requireNonNull(adEvent);
        Objects.requireNonNull(null);
        throw null;
    }
}
