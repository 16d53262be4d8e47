/*
 * Runnable that stores a target and a kind, then calls one static method of the target's class on
 * run. Kinds 0 and 1 each pick their own method, and every other kind picks a third.
 */
package unnamed;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final com.applovin.impl.f1 target;

    public TaskRunnable2(com.applovin.impl.f1 f1Var, int i) {
        this.kind = i;
        this.target = f1Var;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        com.applovin.impl.f1 f1Var = this.target;
        switch (i) {
            case 0:
                com.applovin.impl.f1.i(f1Var);
                break;
            case 1:
                com.applovin.impl.f1.d(f1Var);
                break;
            default:
                com.applovin.impl.f1.e(f1Var);
                break;
        }
    }
}
