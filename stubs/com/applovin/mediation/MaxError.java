// Stand-in for the AppLovin SDK's MaxError: an error code.
package com.applovin.mediation;

/**
 * A class with only a code here; the SDK's MaxError is an interface that also has getMessage.
 */
public class MaxError {
    public final int code;

    public MaxError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
