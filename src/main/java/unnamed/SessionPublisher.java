/*
 * Sends each session event through a transport fetched from the supplier on every publish. Events
 * are encoded as JSON under a fixed transport name, at default priority, with a transformer that
 * holds this publisher.
 */
package unnamed;

import com.google.android.datatransport.Priority;

public final class SessionPublisher {
    public final Supplier transportProvider;

    public SessionPublisher(Supplier supplier) {
        this.transportProvider = supplier;
    }

    public final void publish(SessionEvent sessionEvent) {
        ((TransportProviderImpl) ((TransportProvider) this.transportProvider.get())).getTransport("FIREBASE_APPQUALITY_SESSION", new EncodingFormat("json"), new SessionEventTransformer(this)).schedule(new TransportEvent(sessionEvent, Priority.DEFAULT, null), new DispatchAdapter(3));
    }
}
