/*
 * A class with no fields or methods; an instance carries nothing beyond its type.
 */
package events;

public class AdEvent {
}
