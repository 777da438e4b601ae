/*
 * Checks that LoadTimingListener measures the time from onSubmit to onFinalImageSet, stores it in
 * the overlay's loadTimeMs and asks for exactly one redraw, only once the final image is set.
 */
package imageload;

import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import overlay.TimingOverlayDrawable;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoadTimingListenerTest {

    @Test
    public void finalImageGivesOverlayElapsedTimeAndRedraws() throws InterruptedException {
        TimingOverlayDrawable overlay = new TimingOverlayDrawable();
        // A one-element array lets the anonymous callback count the invalidations.
        int[] invalidated = {0};
        overlay.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidated[0]++;
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        LoadTimingListener listener = new LoadTimingListener(overlay);
        listener.onSubmit("img", null);
        // The 250 ms sleep puts a lower bound on the measured time; no redraw may be requested
        // before the image is set.
        Thread.sleep(250);
        assertEquals(0, invalidated[0]);
        listener.onFinalImageSet("img", null, null);
        // The 10 s upper limit keeps the check loose for slow runs while still rejecting a wildly
        // wrong value.
        assertTrue(overlay.loadTimeMs >= 250 && overlay.loadTimeMs < 10000);
        assertEquals(1, invalidated[0]);
    }
}
