/*
 * Subclasses override only the callbacks they need; callerContext and imageInfo arrive as plain
 * Objects, so overrides must cast them.
 */
package controller;

import android.graphics.drawable.Animatable;

/**
 * Listener base for image loads: each callback does nothing until a subclass overrides it.
 */
public class ImageLoadListener {

    public void onSubmit(String id, Object callerContext) {
    }

    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
    }
}
