/*
 * Status callback whose mode is fixed by the constructor used. Mode 0 completes a
 * TaskCompletionSource from the status. Mode 1 removes the finished pending result from a map held
 * in a TaggedHolder2.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

import j$.util.Objects;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class ResultCallback implements StatusCallback2 {
    public final PendingResultHandle pendingResult;
    public final Object callbackTarget;
    public final int mode;

    public ResultCallback(TaggedHolder2 holder, BasePendingResult result) {
        this.mode = 1;
        this.pendingResult = result;
        // A null holder fails here in the constructor instead of later, when the callback fires.
        Objects.requireNonNull(holder);
        this.callbackTarget = holder;
    }

    @Override
    public final void onStatusResult(Status status) {

        PendingResultHandle pendingResult = this.pendingResult;
        TaskCompletionSource source;
        Object callbackTarget = this.callbackTarget;
        switch(this.mode) {
            case 0: {
                source = (TaskCompletionSource)callbackTarget;
                if(status.isSuccess()) {
                    // On success the pending result is awaited with a zero timeout before the task
                    // completes with a null result.
                    pendingResult.await(0L, TimeUnit.MILLISECONDS);
                    source.setResult((Object)null);
                } else {
                    // A failure status completes the task with an exception built from that
                    // status.
                    source.setException(ColorUtil.toApiException(status));
                }
                break;
            }
            default: {
                TaggedHolder2 callbackTargetHolder = (TaggedHolder2)callbackTarget;
                Map results = (Map)callbackTargetHolder.first;
                BasePendingResult finished = (BasePendingResult)pendingResult;
                results.remove(finished);
                break;
            }
        }

    }

    public ResultCallback(PendingResultHandle result, TaskCompletionSource taskCompletionSource, FeatureDispatcher onFeatureListener) {
        this.mode = 0;
        this.pendingResult = result;
        this.callbackTarget = taskCompletionSource;
    }
}
