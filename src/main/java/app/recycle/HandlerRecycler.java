/*
 * Batches release() calls onto the main thread: scheduleRelease() queues each object once and
 * posts a single task, which later releases everything queued so far.
 */
package app.recycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class HandlerRecycler extends Recycler {

    public final Object lock = new Object();
    public final Handler handler;
    public final Runnable releaseTask = new Runnable() {
        @Override
        public void run() {
            // swap the pending list with the releasing list, then release everything taken over
            ArrayList<Releasable> all;
            synchronized (lock) {
                // Swapping under the lock hands the queued items to the task and gives callers the
                // emptied list, so release() runs outside the lock and new requests post a fresh
                // task.
                ArrayList<Releasable> recycled = releasingList;
                all = releasingList = pendingList;
                pendingList = recycled;
            }
            final int count = all.size();
            for (int i = 0; i < count; i++) {
                releasingList.get(i).release();
            }
            // Cleared so the list is empty when it becomes the pending list again.
            releasingList.clear();
        }
    };
    public ArrayList<Releasable> pendingList = new ArrayList<>();
    public ArrayList<Releasable> releasingList = new ArrayList<>();

    public HandlerRecycler() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void scheduleRelease(Releasable releasable) {
        synchronized (lock) {
            // Queued once; the first one waiting posts the task that releases them all.
            if (!pendingList.contains(releasable)) {
                pendingList.add(releasable);
                if (pendingList.size() == 1) {
                    handler.post(releaseTask);
                }
            }
        }
    }
}
