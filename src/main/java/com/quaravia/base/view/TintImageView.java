package com.quaravia.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quaravia.base.R$styleable;

/**
 * ImageView that reads a tint colour and mode from XML attributes when it is inflated from a
 * layout, and tints its image with them.
 */
public class TintImageView extends ImageView {

    /**
     * The mode stays DST when the attribute is missing, its value is not one of the cases below,
     * or the view is built without attributes.
     */
    public PorterDuff.Mode tintMode = PorterDuff.Mode.DST;

    /**
     * The tint colour from the layout; null when none is given, and then no tint is applied.
     */
    public Integer tintColor;

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs is null when the view is created in code rather than inflated, so every field
        // keeps its default.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.attrIds, 0, 0);
        // index 1: tint mode
        if(a.hasValue(1)) {
            // Only these integer values change the mode; any other value leaves the default in
            // place.
            switch (a.getInt(1, 0)) {
                case 3:
                    tintMode = PorterDuff.Mode.SRC_OVER;
                    break;
                case 5:
                    tintMode = PorterDuff.Mode.SRC_IN;
                    break;
                case 9:
                    tintMode = PorterDuff.Mode.SRC_ATOP;
                    break;
                case 14:
                    tintMode = PorterDuff.Mode.MULTIPLY;
                    break;
                case 15:
                    tintMode = PorterDuff.Mode.SCREEN;
                    break;
                case 16:
                    tintMode = PorterDuff.Mode.ADD;
                    break;
            }
        }
        // index 0: tint color
        if(a.hasValue(0)) {
            tintColor = a.getColor(0, Color.parseColor("#444444"));
        }
        // Returns the TypedArray to the framework; it must not be read after this call.
        a.recycle();
        // Tints the image that the layout may already have set.
        setImageDrawable(getDrawable());
    }



    /**
     * Delegates to ImageView, then tints the image with the colour and mode from the layout.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (tintColor != null) {
            setColorFilter(tintColor, tintMode);
        }
    }
}
