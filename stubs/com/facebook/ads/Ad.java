// Stand-in for the Audience Network SDK's Ad: the type every ad object has.
package com.facebook.ads;

public interface Ad {
}
