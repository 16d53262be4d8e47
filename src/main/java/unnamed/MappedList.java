package unnamed;

import java.util.List;

/**
 * List that passes the given list to TransformingList with a kind-29 LambdaDispatch around the
 * function, and keeps that function as listener.
 */
public final class MappedList extends TransformingList {
    public final AbstractCallableDescriptor listener;

    public MappedList(List list, AbstractCallableDescriptor function) {
        super(list, new LambdaDispatch(function, 29));
        this.listener = function;
    }
}
