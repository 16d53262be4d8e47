/*
 * Wraps an owner and an integer kind in a Runnable. run passes the owner to one of seven static
 * methods on the owner's own class, chosen by kind, so one class can serve as several different
 * posted actions.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final com.applovin.impl.c2 owner;

    public ActionRunnable(com.applovin.impl.c2 owner, int n) {
        this.kind = n;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        com.applovin.impl.c2 owner = this.owner;
        // Kinds 0 to 5 each have their own method; 6 and any other value, negative ones included,
        // take the default branch.
        switch (kind) {
            case 0:
                com.applovin.impl.c2.H(owner);
                return;
            case 1:
                com.applovin.impl.c2.J(owner);
                return;
            case 2:
                com.applovin.impl.c2.C(owner);
                return;
            case 3:
                com.applovin.impl.c2.F(owner);
                return;
            case 4:
                com.applovin.impl.c2.E(owner);
                return;
            case 5:
                com.applovin.impl.c2.I(owner);
                return;
            default:
                com.applovin.impl.c2.D(owner);
                return;
        }
    }
}
