/*
 * A translucent drawable that writes loadTimeMs as white text near its top-left corner. The field
 * is read on each draw, so a caller sets it and then invalidates the drawable for the new time to
 * show.
 */
package overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import imageload.LoadTimeObserver;

/**
 * Draws the last load time, in milliseconds, over the image.
 */
public class TimingOverlayDrawable extends Drawable implements LoadTimeObserver {
    public long loadTimeMs;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimingOverlayDrawable() {
        paint.setColor(Color.WHITE);
        paint.setTextSize(24);
    }

    @Override
    public void draw(Canvas canvas) {
        // The text baseline sits 32 pixels below the top, clearing the 24-pixel text size, and the
        // text starts 8 pixels in from the left.
        canvas.drawText(loadTimeMs + " ms", getBounds().left + 8, getBounds().top + 32, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
