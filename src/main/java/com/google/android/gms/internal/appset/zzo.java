package com.google.android.gms.internal.appset;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes the task handed in at construction with the service's reply.
 */
final class zzo extends zze {
    public final TaskCompletionSource zza;

    public zzo(zzp callbackHolder, TaskCompletionSource taskSource) {
        this.zza = taskSource;
    }

    @Override
    public final void zzb(Status status, com.google.android.gms.appset.zzc appSetInfo) {
        // A null info still gives a successful null result when the status check passes.
        AppSetIdInfo result = appSetInfo == null ? null : new AppSetIdInfo(appSetInfo.zzb(), appSetInfo.zza());
        TaskCompletionSource taskSource = this.zza;
        // Succeeds only when the status code is zero or below. Any positive value fails the task
        // with an ApiException carrying the status.
        if (status.getStatusCode() <= 0) {
            taskSource.setResult(result);
        } else {
            taskSource.setException(new ApiException(status));
        }
    }
}
