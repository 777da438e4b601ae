package imageload;

/**
 * Marks what LoadTimingListener reports the load time to.
 */
public interface LoadTimeObserver {
}
