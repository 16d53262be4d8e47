/*
 * Runnable that stores a target and a kind, then calls one static method of the target's class on
 * run. Kinds 0, 1 and 2 each pick their own method, and any other kind picks a fourth.
 */
package unnamed;

public final class JobRunnable implements Runnable {
    public final int kind;
    public final com.applovin.impl.j0 target;

    public JobRunnable(com.applovin.impl.j0 j0Var, int i) {
        this.kind = i;
        this.target = j0Var;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        com.applovin.impl.j0 j0Var = this.target;
        switch (i) {
            case 0:
                com.applovin.impl.j0.l(j0Var);
                break;
            case 1:
                com.applovin.impl.j0.j(j0Var);
                break;
            case 2:
                com.applovin.impl.j0.m(j0Var);
                break;
            default:
                com.applovin.impl.j0.k(j0Var);
                break;
        }
    }
}
