/*
 * Wraps a Callable in a FutureTask whose completion hook delivers the outcome in one of two ways
 * chosen by kind. Kind 0 hands a TaskResult, built from the value or from the exception, to the
 * ResultTask held in target, then drops that reference. Kind 1 posts the value to its
 * BackgroundTask unless that task's cancelled flag is set, and raises execution failures through
 * ErrorHelper.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncTaskFuture extends FutureTask
{
    public final int kind;
    public Object target;

    public AsyncTaskFuture(Callable callable)
    {
        super(callable);
        // Kind 0 leaves target null, so the caller must store a ResultTask in target before the
        // task completes, because done() casts it.
        kind = 0;
    }

    public AsyncTaskFuture(BackgroundTask task, BackgroundCallable callable)
    {
        super(callable);
        kind = 1;
        target = task;
    }

    @Override
    public final void done()
    {
        switch (kind)
        {
        case 0:
            try
            {
                // A cancelled task delivers nothing. Otherwise get() returns at once because the
                // task has already completed, and an interrupt or execution failure is wrapped in
                // a TaskResult instead of escaping.
                if (!isCancelled())
                {
                    try
                    {
                        ((ResultTask)target).setResult((TaskResult)get());
                    }
                    catch (InterruptedException interruptedexception) { ((ResultTask)target).setResult(new TaskResult(interruptedexception)); }
                    catch (ExecutionException executionexception) { ((ResultTask)target).setResult(new TaskResult(executionexception)); }
                }
            }
            finally
            {
                // Cleared even when delivery throws, so the future no longer holds the receiver.
                target = null;
            }
            break;

        default:
            BackgroundTask task = (BackgroundTask)target;
            AtomicBoolean cancelled = task.cancelled;
            try
            {
                Object obj = get();
                // The flag is checked only after get() returns, so a cancel that sets it before
                // done() runs suppresses the post. A cancelled future whose flag is clear posts
                // null from the CancellationException branch.
                if (!cancelled.get())
                {
                    task.postResult(obj);
                }
            }
            catch (InterruptedException interruptedexception1)
            {
                Log.w("AsyncTask", interruptedexception1);
            }
            catch (ExecutionException executionexception1)
            {
                ErrorHelper.raise("An error occurred while executing doInBackground()", executionexception1.getCause());
            }
            catch (CancellationException cancellationexception)
            {
                if (!cancelled.get())
                {
                    task.postResult(null);
                }
            }
            catch (Throwable throwable)
            {
                ErrorHelper.raise("An error occurred while executing doInBackground()", throwable);
            }
            break;
        }
    }
}
