/*
 * Holds a subscriber object, a state and a dispatcher. The source constructor seeds a fresh state,
 * an empty list and a dispatcher, then subscribes. The delegate constructor sets only subscribers.
 */
package unnamed;

import java.util.ArrayList;

public final class LazyStore {
    public final Object subscribers;
    public volatile Object state;
    public volatile Object dispatcher;

    public LazyStore(StateSource source) {
        InitialState initialState = new InitialState();
        Dispatcher initialDispatcher = new Dispatcher(14);
        this.state = initialState;
        this.subscribers = new ArrayList<>();
        this.dispatcher = initialDispatcher;
        // Subscribing comes last, so a source that calls back at once already finds all three
        // fields set.
        source.subscribe(new StoreSubscriber(this));
    }

    public LazyStore(StoreDelegate delegate) {
        this.subscribers = delegate;
    }
}
