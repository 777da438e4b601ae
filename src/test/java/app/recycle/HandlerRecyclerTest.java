/*
 * Checks that HandlerRecycler defers each release to the main looper, runs them in scheduling
 * order, and releases a releasable scheduled twice only once.
 */
package app.recycle;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HandlerRecyclerTest {

    @Test
    public void queuedReleasablesAreReleasedOnceOnTheMainLooper() {
        List<String> released = new ArrayList<>();
        HandlerRecycler recycler = new HandlerRecycler();
        Recycler.Releasable first = () -> released.add("first");
        recycler.scheduleRelease(first);
        recycler.scheduleRelease(() -> released.add("second"));
        // Scheduling first again while it is still pending adds no second release.
        recycler.scheduleRelease(first);
        // Nothing runs until the main looper is idled.
        assertTrue(released.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first", "second"), released);
    }
}
