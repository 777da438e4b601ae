// Stands in for the remote config library's activate step: puts the fetched config into the
// activated cache unless it is already the activated one.
package com.applovin.exoplayer2.a;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;

import java.util.List;

public class k_2 implements Continuation<List<Task<?>>, Task<Boolean>> {
    public final p7.d_2 a;
    public final Task<b_2> b;
    public final Task<b_2> c;

    /**
     * step is the caller's step number; this class holds only the activate step.
     */
    public k_2(p7.d_2 config, Task<b_2> fetched, Task<b_2> activated, int step) {
        a = config;
        b = fetched;
        c = activated;
    }

    @Override
    public Task<Boolean> then(Task<List<Task<?>>> task) {
        b_2 fetched = b.isSuccessful() ? b.getResult() : null;
        if (fetched == null || (c.isSuccessful() && c.getResult() == fetched)) {
            return Tasks.forResult(false);
        }
        a.e.c(fetched);
        return Tasks.forResult(true);
    }
}
