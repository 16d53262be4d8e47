/*
 * Job contract exposing its context, a result, a continuation-based await, cancellation with a
 * cause, and result iteration.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob2 extends ChannelBase {
    ChannelFactory FACTORY = ChannelFactory.INSTANCE;

    Object awaitResult(Continuation2 continuation);

    void cancel(CancellationException cause);

    ChannelContext getContext();

    Object getResult();

    ResultIterator iterator();
}
