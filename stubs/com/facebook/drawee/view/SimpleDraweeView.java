// Stand-in for the image library's SimpleDraweeView: only the static controller builder supplier
// that LocalApplication sets.
package com.facebook.drawee.view;

public class SimpleDraweeView {
    public static Object draweeControllerBuilderSupplier;
}
