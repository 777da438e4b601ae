package com.quaravia.base.view;

import android.graphics.PorterDuff;

import com.nitwfi.peppa.jigsawpuzzle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TintImageViewTest {

    @Test
    public void tintModeFromAttributes() {
        TintImageView tinted = new TintImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tint, "#FF0000").addAttribute(R.attr.tintMode, "src_in").build());
        assertEquals(2130969587, R.attr.tintMode);
        assertEquals(PorterDuff.Mode.SRC_IN, tinted.tintMode);
        TintImageView plain = new TintImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        assertEquals(PorterDuff.Mode.DST, plain.tintMode);
    }
}
