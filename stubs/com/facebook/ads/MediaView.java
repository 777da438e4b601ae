// Stand-in for the Audience Network SDK's MediaView: an empty view in the native ad layout.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    /**
     * Shows no media in this stub.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
