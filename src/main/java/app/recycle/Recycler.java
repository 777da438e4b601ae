/*
 * Abstract release scheduler, reachable through a shared static instance.
 */
package app.recycle;

public abstract class Recycler {

    public static Recycler instance;

    public abstract void scheduleRelease(Releasable releasable);


    public interface Releasable {
        void release();
    }
}
