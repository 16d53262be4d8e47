/*
 * Runs a remote call described by a TaskCallSpec and routes its outcome into a
 * TaskCompletionSource, so the waiting Task finishes with a result or an exception. execute hands
 * the client and the source to the spec's remote call, and failures are set on the source with
 * trySetException, which leaves an already completed source unchanged. trackCompletion records the
 * source in a shared map before registering a listener on its task.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

public final class TaskApiCall extends ApiCallBase {
    public final TaskCompletionSource completionSource;
    public final TaskCallSpec request;
    public final ExceptionMapper listener;

    public TaskApiCall(int requestCode, TaskCallSpec request, TaskCompletionSource source, ExceptionMapper listener) {
        super(requestCode);
        this.completionSource = source;
        this.request = request;
        this.listener = listener;

        // Request code 2 may not be paired with auto-resolving missing features; the constructor
        // rejects that combination.
        if (requestCode == 2 && request.autoResolveMissingFeatures) {
            ArgumentChecks.fail("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public void onStatusFailure(Status status) {
        // A failed status is turned into an ApiException so the task's listeners receive an
        // exception rather than a status.
        ApiException e = ColorUtil.toApiException(status);
        completionSource.trySetException(e);
    }

    @Override
    public void onException(Exception exception) {
        completionSource.trySetException(exception);
    }

    @Override
    public void trackCompletion(TaggedHolder2 taggedHolder, boolean ignored) {
        // The holder's second element must be a Map; the source is stored with the flag as its
        // value, then a TaggedHolder2 wrapping the holder and source is registered as the task's
        // completion listener.
        Map map = (Map) taggedHolder.second;
        Boolean taskCompletionSource = ignored;
        TaskCompletionSource taskCompletionSource1 = completionSource;
        map.put(taskCompletionSource1, taskCompletionSource);
        taskCompletionSource1.getTask().addOnCompleteListener(new TaggedHolder2(taggedHolder, taskCompletionSource1));
    }

    @Override
    public void execute(ClientContext clientContext) {
        try {
            // The request must be a RemoteTaskCallSpec; any other spec type throws
            // ClassCastException, which the RuntimeException branch below sets on the source.
            RemoteTaskCallSpec remoteSpec = (RemoteTaskCallSpec) request;
            remoteSpec.builder.remoteCall.accept(clientContext.client, completionSource);
        } catch (DeadObjectException deadObjectException) {
            // A dead connection goes on to the caller unchanged.
            throw rethrow(deadObjectException);
        } catch (RemoteException remoteException) {
            // Other remote failures are turned into a status and go through onStatusFailure.
            onStatusFailure(StatusConverter.fromRemoteException(remoteException));
        } catch (RuntimeException runtimeException) {
            // Runtime errors from the call finish the task with that exception instead of
            // propagating.
            completionSource.trySetException(runtimeException);
        }
    }

    @Override
    public Feature[] getFeatures(ClientContext clientContext) {
        return request.features;
    }

    @Override
    public boolean shouldAutoResolveMissingFeatures(ClientContext clientContext) {
        return request.autoResolveMissingFeatures;
    }

    @Override
    public int getMethodKey(ClientContext clientContext) {
        return request.methodKey;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
