/*
 * Lazily resolves a reflection value. Kind 1 passes source.t() to KotlinClassLookup.lookup; kind 0
 * and every other kind cast source to kotlin.reflect.jvm.internal.d and call
 * kotlin.reflect.full.a.a.
 */
package unnamed;

public final class ReflectionLambda implements ObjectSupplier {
    public final int kind;
    public final kotlin.reflect.jvm.internal.e source;

    public ReflectionLambda(kotlin.reflect.jvm.internal.e source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                source.getClass();
                // The cast needs source to be a d instance; otherwise ClassCastException is
                // thrown.
                result = kotlin.reflect.full.a.a((kotlin.reflect.jvm.internal.d) source);
                break;
            case 1:
                result = KotlinClassLookup.lookup(source.t());
                break;
            default:
                source.getClass();
                result = kotlin.reflect.full.a.a((kotlin.reflect.jvm.internal.d) source);
        }

        return result;
    }
}
