/*
 * Supplies a value for its owner by kind: kind 0 returns the setter of owner.B().v(), or
 * tr4.l(...) when that has none, and any other kind returns f45.a(owner, false).
 */
package unnamed;

public final class ox0 implements cu1 {

    public final int kind;
    public final px0 owner;

    public ox0(px0 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        lx0 owner = this.owner;
        switch (kind) {
            case 0: {
                or3 setter = owner.B().v().getSetter();
                return setter == null ? tr4.l(owner.B().v(), q32.c) : setter;
            }
            default:
                return f45.a(owner, false);
        }
    }
}
