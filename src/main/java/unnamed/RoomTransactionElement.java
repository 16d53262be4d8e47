/*
 * Coroutine context element that carries a Room transactor under the key given at construction.
 * fold, get, minusKey and plus are all delegated to CoroutineContextUtils helpers with this
 * element as the subject.
 */
package unnamed;

public final class RoomTransactionElement implements CoroutineElement {
    public final ContextKey key;
    /**
     * Only stored here. It is carried for code that finds this element in a coroutine context.
     */
    public final androidx.room.coroutines.f transactor;

    public RoomTransactionElement(ContextKey contextKey, androidx.room.coroutines.f transactor) {
        this.key = contextKey;
        this.transactor = transactor;
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        return CoroutineContextUtils.foldElement(this, obj, function2);
    }

    @Override
    public final CoroutineElement get(ContextKey contextKey) {
        return CoroutineContextUtils.getElement(this, contextKey);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public final ContextChain minusKey(ContextKey contextKey) {
        return CoroutineContextUtils.minusElementKey(this, contextKey);
    }

    @Override
    public final ContextChain plus(ContextChain contextChain) {
        // The other context is passed first and this element second.
        return CoroutineContextUtils.plusContext(contextChain, this);
    }
}
