/*
 * Runs one Engage service call against the client's bound service. zza fetches the service from
 * the client's connection and hands it, with the result source, to the call. With no service
 * bound, the source fails with AppEngageException code 2, and a RemoteException fails it with code
 * 3. trySetException leaves an already completed source untouched.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.engage.service.AppEngageException;
import com.google.android.gms.internal.engage.zze;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceBinderCall extends zze {
    public final EngageServiceClient serviceHolder;
    public final EngageServiceCall dispatcher;
    public final TaskCompletionSource completionSource;

    public ServiceBinderCall(EngageServiceClient serviceClient, TaskCompletionSource parentSource, EngageServiceCall serviceCall, TaskCompletionSource resultSource) {
        this.dispatcher = serviceCall;
        this.completionSource = resultSource;
        this.serviceHolder = serviceClient;
        super(parentSource);
    }

    @Override // com.google.android.gms.internal.engage.zze
    public final void zza() {
        try {
            EngageService service = (EngageService) this.serviceHolder.serviceConnection.zze();
            if (service != null) {
                this.dispatcher.execute(service, this.completionSource);
            } else {
                this.completionSource.trySetException(new AppEngageException(2));
            }
        } catch (RemoteException unused) {
            this.completionSource.trySetException(new AppEngageException(3));
        }
    }
}
