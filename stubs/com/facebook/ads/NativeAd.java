// Stand-in for the Audience Network SDK's NativeAd: placeholder words, no media, no click tracking.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Registers nothing here, so clicks and impressions are never tracked.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView,
                                           List<View> clickableViews) {
    }
}
