// Stands in for two steps of the remote config library that drop a task's result: w after the
// defaults are set, x after a fetch.
package com.applovin.exoplayer2.m;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;

public class t_2 {
    public static final SuccessContinuation<b_2, Void> w = config -> Tasks.forResult(null);
    public static final SuccessContinuation<b_2, Void> x = w;
}
