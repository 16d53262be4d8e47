/*
 * A fixed-size read-only view of the range [fromIndex, toIndex) of another VideoWrapper. It shifts
 * each index by fromIndex instead of copying elements.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubList extends VideoWrapper implements RandomAccess {
    public final VideoWrapper list;
    public final int fromIndex;
    public final int size;

    public SubList(VideoWrapper list, int fromIndex, int toIndex) {
        super(0);
        this.list = list;
        this.fromIndex = fromIndex;
        VideoWrapper.Companion.getClass();
        // The range is checked against the backing list's size at construction. The size is then
        // stored and never recomputed.
        IndexRangeChecker.checkRange(fromIndex, toIndex, list.size());
        this.size = toIndex - fromIndex;
    }

    @Override
    public Object get(int index) {
        VideoWrapper.Companion.getClass();
        IndexRangeChecker.checkIndex(index, this.size);
        // For example, with SubList(list, 2, 6), get(1) reads list.get(3).
        return this.list.get(this.fromIndex + index);
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        VideoWrapper.Companion.getClass();
        IndexRangeChecker.checkRange(fromIndex, toIndex, this.size);
        VideoWrapper videoWrapper = this.list;
        int start = this.fromIndex;
        // Offsets are added to the backing list, not to this view, so nesting stays one level
        // deep. For example, subList(1, 3) on SubList(list, 2, 6) returns SubList(list, 3, 5).
        return new SubList(videoWrapper, fromIndex + start, toIndex + start);
    }
}
