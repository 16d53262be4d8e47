/*
 * An API call that, when run, removes the listener registered under apiKey from the client context
 * and completes its task with false. Failures reach the task as exceptions: a Status is wrapped in
 * ApiException, remote errors are first turned into a status, and runtime errors are set directly.
 * The task is set with trySet calls, so only the first outcome sticks.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskApiCall2 extends BaseApiCall {
    public final TaskCompletionSource taskSource;
    public final NamedKey apiKey;

    public TaskApiCall2(NamedKey apiKey, TaskCompletionSource taskSource) {
        super(4);
        this.taskSource = taskSource;
        this.apiKey = apiKey;
    }

    @Override
    public final void failWithStatus(Status status) {
        ApiException exception = new ApiException(status);
        this.taskSource.trySetException(exception);
    }

    @Override
    public final void failWithException(Exception exception) {
        this.taskSource.trySetException(exception);
    }

    @Override
    public final void notifyCompletion(TaggedHolder2 holder, boolean success) {
    }

    @Override
    public final void runTask(ClientContext clientContext) throws DeadObjectException {
        try {
            // Keeps the remote-exception handlers reachable for the compiler.
            if (false) {
                throw (DeadObjectException) null;
            }
            runTaskInternal(clientContext);
        } catch (DeadObjectException e) {
            failWithStatus(StatusHelper.fromRemoteException(e));
            throw e;
        } catch (RemoteException e) {
            failWithStatus(StatusHelper.fromRemoteException(e));
        } catch (RuntimeException e) {
            this.taskSource.trySetException(e);
        }
    }

    @Override
    public final Feature[] getRequiredFeatures(ClientContext clientContext) {
        // These queries look up the listener for apiKey without removing it and then return fixed
        // answers: no required features, never skip, and order -1.
        ReaderUtils.reportIfNotNull(clientContext.registeredListeners.get(this.apiKey));
        return null;
    }

    @Override
    public final boolean shouldSkipTask(ClientContext clientContext) {
        ReaderUtils.reportIfNotNull(clientContext.registeredListeners.get(this.apiKey));
        return false;
    }


    @Override
    public final int getOrder(ClientContext clientContext) {
        ReaderUtils.reportIfNotNull(clientContext.registeredListeners.get(this.apiKey));
        return -1;
    }

    public final void runTaskInternal(ClientContext clientContext) {
        // Unlike the lookups above, remove drops the registration, and the task result is always
        // FALSE.
        ReaderUtils.reportIfNotNull(clientContext.registeredListeners.remove(this.apiKey));
        this.taskSource.trySetResult(Boolean.FALSE);
    }
}
