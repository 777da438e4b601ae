package com.dorroro.ad.locker;

import androidx.annotation.Keep;

/**
 * Has no state or behaviour. The public no-argument constructor is kept together with the class
 * name.
 */
public class NativeAdViewController {
    //------------- Note: Kept by @Keep, do not change the class name.--------------//
    @Keep
    public NativeAdViewController(){}
}
