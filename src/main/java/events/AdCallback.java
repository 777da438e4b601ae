/*
 * A single-method callback that receives an AdEvent, so a lambda can implement it.
 */
package events;

public interface AdCallback {
    void handle(AdEvent adEvent);
}
