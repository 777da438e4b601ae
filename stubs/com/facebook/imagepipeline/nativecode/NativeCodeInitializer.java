// Stand-in for the image library's NativeCodeInitializer: there is no native code to load.
package com.facebook.imagepipeline.nativecode;

import android.content.Context;

public class NativeCodeInitializer {

    public static void init(Context context) {
    }
}
