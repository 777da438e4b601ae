/*
 * Measures how long an image request takes from submission until its final image is set. It writes
 * that duration into a TimingOverlayDrawable and invalidates the drawable so it redraws.
 */
package imageload;

import android.graphics.drawable.Animatable;

import controller.ImageLoadListener;
import overlay.TimingOverlayDrawable;

public class LoadTimingListener extends ImageLoadListener {

    /**
     * -1 marks that no submit has been seen, and the elapsed time is then measured from -1.
     */
    public long startTime = -1;
    public LoadTimeObserver drawable;

    public LoadTimingListener(LoadTimeObserver drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onFinalImageSet(final String id, final Object imageInfo, final Animatable animatable) {
        long endTime = System.currentTimeMillis();
        if (this.drawable != null) {
            long timeElapsed = endTime - startTime;
            // The observer must actually be a TimingOverlayDrawable, or this cast throws
            // ClassCastException.
            TimingOverlayDrawable overlay = (TimingOverlayDrawable) drawable;
            overlay.loadTimeMs = timeElapsed;
            overlay.invalidateSelf();
        }
    }
}
