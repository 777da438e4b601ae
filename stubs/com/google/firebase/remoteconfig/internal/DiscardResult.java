// Stands in for the steps of the remote config library that drop a task's result, after the
// defaults are set and after a fetch.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Tasks;

public class DiscardResult {
    public static final SuccessContinuation<ConfigContainer, Void> INSTANCE = config -> Tasks.forResult(null);
}
