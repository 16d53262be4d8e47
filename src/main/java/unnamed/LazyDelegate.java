/*
 * Callable reference whose property and owner are both the holder; invoking it reads the holder's
 * lazy value, casts it to LazyDelegate and returns its call() result.
 */
package unnamed;

public final class LazyDelegate extends LambdaBase implements ZeroArgFunction {

    public final LazyHolder holder;

    public LazyDelegate(LazyHolder holder) {
        this.holder = holder;
    }

    @Override
    public final KProperty getProperty() {
        return holder;
    }

    @Override
    public final Object invoke() {
        return ((LazyDelegate) holder.lazy.getValue()).call();
    }

    @Override
    public final DeclarationContainer getOwner() {
        return holder;
    }
}
