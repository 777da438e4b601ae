/*
 * Plain holder of an enabled flag, a count and a limit.
 */
package app.recycle;

public class RecycleState {

    public boolean enabled;
    public int count;
    public int limit;

}
