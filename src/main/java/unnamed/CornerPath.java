/*
 * An ItemListOption for a path corner that holds the segments, a packed vertex and center point,
 * and a convexity flag. withOptions builds a new CornerPath in which every segment and both points
 * have been passed through the given options, while convex is copied as is. toString prints both
 * points through FloatPair.formatPacked.
 */
package unnamed;

import java.util.List;

import kotlin.collections.builders.ListBuilder;
import kotlin.collections.CollectionsKt;

public final class CornerPath extends ItemListOption {
    /**
     * vertex and center each hold a whole point packed into one long.
     */
    public final long vertex;

    public final boolean convex;
    public final long center;

    public CornerPath(List segments, long vertexXY, long vertexIn,
                             boolean cornerIsConvex) {
        super(segments);
        this.vertex = vertexXY;
        this.center = vertexIn;
        this.convex = cornerIsConvex;
    }

    @Override
    public final ItemListOption withOptions(DialogCallback options) {
        ListBuilder mutableList = Nat256Helper.createListBuilder();

        List items = this.items;
        int size = items.size();

        // Each segment is transformed into a new list, and the instance's own items are left
        // unchanged.
        for (int i = 0; i < size; i++) {
            mutableList.add(((PathPoint) items.get(i)).applyOptions(options));
        }

        List transformedItems = mutableList.build();

        long transformedVertex = ScopedTaskBase.transformPoint(this.vertex, options);
        long transformedCenter = ScopedTaskBase.transformPoint(this.center, options);
        return new CornerPath(transformedItems, transformedVertex, transformedCenter, convex);
    }

    @Override
    public final String toString() {
        return "Corner: vertex=" + FloatPair.formatPacked(this.vertex) + ", center=" + FloatPair.formatPacked(this.center) + ", convex=" + this.convex;
    }
}
