/*
 * Wraps another u45 and forwards calls to it, with behaviour set by kind. Kind 0 also forwards a,
 * always reports true from b, and passes d's result through l52.m with the type's classifier.
 * Other kinds forward c, d, e and f, and leave a and b to the superclass.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class DelegatingTypeMapper extends u45 {
    public final int kind;
    public final u45 delegate;

    public DelegatingTypeMapper(u45 substitution, int kind) {
        super();
        this.kind = kind;
        this.delegate = substitution;
    }

    @Override
    public boolean a() {
        // Only kind 0 asks the delegate; other kinds use the inherited answer.
        switch (this.kind) {
            case 0:
                return this.delegate.a();
        }
        return super.a();
    }

    @Override
    public boolean b() {
        switch (this.kind) {
            case 0:
                return true;
        }
        return super.b();
    }

    @Override
    public final he c(he value) {
        int kind = this.kind;
        u45 substitution = this.delegate;
        switch (kind) {
            case 0:
                return substitution.c(value);
            default:
                return substitution.c(value);
        }
    }

    @Override
    public final q45 d(hm2 type) {
        int kind = this.kind;
        u45 substitution = this.delegate;
        switch (kind) {
            case 0:
                q45 projection = substitution.d(type);
                // A null from the delegate is returned as is, without calling l52.m.
                if (projection == null) {
                    return null;
                }
                // The classifier is passed only when it is an i45; otherwise l52.m receives null.
                p70 classifier = type.D().v();
                return l52.m(projection, (i45) (classifier instanceof i45 ? classifier : null));
            default:
                return substitution.d(type);
        }
    }

    @Override
    public final boolean e() {
        int kind = this.kind;
        u45 substitution = this.delegate;
        switch (kind) {
            case 0:
                return substitution.e();
            default:
                return substitution.e();
        }
    }

    @Override
    public final hm2 f(hm2 type, Variance variance) {
        int kind = this.kind;
        u45 substitution = this.delegate;
        switch (kind) {
            case 0:
                return substitution.f(type, variance);
            default:
                return substitution.f(type, variance);
        }
    }
}
