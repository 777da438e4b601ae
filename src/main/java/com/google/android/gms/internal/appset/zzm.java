/*
 * A remote call that casts the connected client and task source, then invokes zzc on the client's
 * service. It passes a new zza built with null arguments and a zzo callback that completes the
 * given task.
 */
package com.google.android.gms.internal.appset;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzm implements RemoteCall {
    public final zzp zza;

    public zzm(zzp callbackHolder) {
        this.zza = callbackHolder;
    }

    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        zzp callbackHolder = this.zza;
        BaseGmsClient gmsClient = (zzd) client;
        TaskCompletionSource source = (TaskCompletionSource) taskSource;
        ((zzg) gmsClient.getService()).zzc(new com.google.android.gms.appset.zza(null, null), new zzo(callbackHolder, source));
    }
}
