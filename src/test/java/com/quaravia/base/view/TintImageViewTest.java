/*
 * Checks that a TintImageView tints its drawable from its tint and tintMode attributes. Each view
 * is drawn over a white image and the middle pixel is read; a view with no attributes must report
 * DST and draw the image unchanged.
 */
package com.quaravia.base.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.nitwfi.peppa.jigsawpuzzle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TintImageViewTest {

    // Draws the view over a white image and returns its middle pixel.
    private int drawnPixel(TintImageView view) {
        view.setImageDrawable(new ColorDrawable(Color.WHITE));
        // EXACTLY 10 makes measure give a 10 by 10 view, so the layout, the bitmap and the image
        // all match and pixel (5,5) lies inside the image.
        int size = View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 10, 10);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(5, 5);
    }

    @Test
    public void tintColourAndModeFromAttributesTintTheImage() {
        // The attribute set gives the colour and the mode name as strings, as they would be
        // written in XML.
        TintImageView tinted = new TintImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tint, "#FF0000").addAttribute(R.attr.tintMode, "src_in").build());
        assertEquals(2130969587, R.attr.tintMode);
        // SRC_IN keeps the tint colour wherever the image is opaque, so the opaque white image
        // draws as pure red.
        assertEquals(PorterDuff.Mode.SRC_IN, tinted.tintMode);
        assertEquals(Color.RED, drawnPixel(tinted));
        TintImageView plain = new TintImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        // DST keeps the image and drops the tint, so the white shows through untouched.
        assertEquals(PorterDuff.Mode.DST, plain.tintMode);
        assertEquals(Color.WHITE, drawnPixel(plain));
    }
}
