/*
 * Cancels an OkHttp call when the image pipeline asks a producer to cancel. Off the main thread it
 * cancels the call directly. On the main thread it wraps the call in a runnable and hands it to
 * the pipeline's background executor.
 */
package unnamed;

import android.os.Looper;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.internal.connection.RealCall;

public final class RealCallCancellationCallbacks
        extends BaseProducerContextCallbacks {
    public final RealCall call;
    public final ProducerContext producerContext;

    public RealCallCancellationCallbacks(RealCall call, ProducerContext producerContext) {
        this.call = call;
        this.producerContext = producerContext;
    }

    @Override
    public final void onCancellationRequested() {
        RealCall call = this.call;
        // The thread is identified by comparing loopers. Looper.myLooper() is null on a thread
        // without a looper, so such a thread counts as not the main thread.
        if (!Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            call.cancel();
            return;
        }

        // On the main thread the cancel is handed to a background executor
        ExecutorService backgroundExecutor = this.producerContext.config.executors.getBackgroundExecutor();
        // The executor is cast to ThreadPoolExecutor, so the configured background executor must
        // be one at runtime.
        DispatchRunnable3 runn = new DispatchRunnable3(call, 16);
        ((ThreadPoolExecutor) backgroundExecutor).execute(runn);
    }
}
