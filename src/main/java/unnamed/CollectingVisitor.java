/*
 * Visits nodes and, for each node other than the root whose scope is a LazyNodeScope, adds the
 * collection that the filter returns for that scope into the shared set.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public final class CollectingVisitor extends FieldElement {
    public final Set collected;
    public final ValueTransform filter;
    public final Node root;

    public CollectingVisitor(Node node, Set set, ValueTransform filter) {
        super(8);
        this.root = node;
        this.collected = set;
        this.filter = filter;
    }

    @Override
    public final Object getResult() {
        return UnitValue.INSTANCE;
    }

    @Override
    public final boolean visit(Object object) {
        Node node = (Node) object;
        // The root is skipped even when its scope is lazy, so visit returns false only for
        // non-root nodes with a lazy scope and true for everything else.
        if (node != this.root) {
            NodeScope scope = node.getScope();
            if (scope instanceof LazyNodeScope) {
                // The filter's result must be a Collection or the cast throws; addAll into the Set
                // drops duplicate elements.
                Collection collection = (Collection) this.filter.invoke(scope);
                this.collected.addAll(collection);
                return false;
            }
        }
        return true;
    }
}
