package unnamed;

/**
 * Node for a chain of waiting threads; the no-argument constructor records the calling thread,
 * while SENTINEL records none.
 */
public final class Waiter {

    public static final Waiter SENTINEL = new Waiter(0);
    public volatile Waiter next;
    public volatile Thread thread;

    public Waiter() {
        WaiterAtomics.INSTANCE.setThread(this, Thread.currentThread());
    }

    public Waiter(int i) {
    }
}
