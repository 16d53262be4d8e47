/*
 * Holds one subscription: an event name, a parameter list and a token. A static set holds
 * subscriptions shared by the whole process. Both accessors are guarded by CrashShield: they
 * return null once the class or the instance is flagged as crashing, and hand any Throwable to
 * CrashShield.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventSubscription {

    /**
     * CopyOnWriteArraySet lets readers iterate while other threads add entries, without locking
     * and without ConcurrentModificationException.
     */
    public static final CopyOnWriteArraySet subscriptions = new CopyOnWriteArraySet<>();
    public final List parameters;
    public final String token;

    public final String eventName;

    public EventSubscription(String eventName, List parameters, String token) {
        this.eventName = eventName;
        this.token = token;
        this.parameters = parameters;
    }

    public static final CopyOnWriteArraySet getSubscriptions() {
        if (CrashShield.crashingObjects.contains(EventSubscription.class)) {
            return null;
        }
        try {
            return subscriptions;
        }
        catch (Throwable e) {
            CrashShield.handleThrowable(EventSubscription.class, e);
        }
        return null;
    }

    public final String getEventName() {
        // The check is on this instance, not the class, so one flagged subscription does not
        // silence the others.
        if (CrashShield.crashingObjects.contains(this)) {
            return null;
        }
        try {
            return this.eventName;
        }
        catch (Throwable e) {
            CrashShield.handleThrowable(this, e);
        }
        return null;
    }
}
