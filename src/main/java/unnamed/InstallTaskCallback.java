/*
 * Completes a Play Core install task from a service reply bundle. An error.code of 0 sets a null
 * result. Any other code, including the default -2 when the key is missing, fails the task with
 * InstallException.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallException;

public final class InstallTaskCallback extends InstallCallbackBase {
    @Override
    public final void zzb(Bundle bundle) {
        super.zzb(bundle);
        if (bundle.getInt("error.code", -2) != 0) {
            this.completionSource.trySetException(new InstallException(bundle.getInt("error.code", -2)));
        } else {
            this.completionSource.trySetResult(null);
        }
    }

    public InstallTaskCallback(InstallServiceConnection connection, CallToken token, TaskCompletionSource taskCompletionSource) {
        super(connection, token, taskCompletionSource);
    }
}
