/*
 * Walks a MapBuilder's slots by index, skipping slots whose presence value is negative, and
 * detects outside changes by comparing the map's modCount with a saved copy. remove deletes the
 * slot recorded in lastIndex and then resyncs the saved count. The same fields are also read under
 * other types: readShortAt treats map as a ByteBuffer, and setTagWithDelegate treats map as a
 * Class, index as a view tag key and lastIndex as an SDK level, with subclasses supplying the tag
 * hooks.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import kotlin.collections.builders.MapBuilder;

public abstract class MapBuilderIterator {
    public Object map;
    public int index;
    public int lastIndex;
    public int expectedModCount;

    public MapBuilderIterator(MapBuilder map) {
        this.map = map;
        // A lastIndex of -1 means no element is current, so remove fails until one is.
        lastIndex = -1;
        expectedModCount = map.modCount;
        // Moves index onto the first present slot, so hasNext is correct from the start.
        skipEmptySlots();
    }

    public int readShortAt(int loc) {
        // Reads the short at lastIndex plus loc only when loc is below expectedModCount, else 0;
        // with lastIndex 4 and loc 2 it reads the two bytes at position 6.
        if (loc < this.expectedModCount) {
            return ((ByteBuffer) this.map).getShort(this.lastIndex + loc);
        }
        return 0;
    }

    public void checkForComodification() {
        if (((MapBuilder) this.map).modCount != this.expectedModCount) throw new ConcurrentModificationException();
    }

    public void skipEmptySlots() {
        MapBuilder map = (MapBuilder)this.map;
        // Stops at length, so when no present slot remains hasNext turns false.
        while (index < map.length && map.presenceArray[index] < 0) {
            index++;
        }
    }

    public void setTagWithDelegate(View view, Object obj) {
        int sdkInt = Build.VERSION.SDK_INT;
        // At or above the SDK level held in lastIndex, the subclass setter handles the tag alone.
        if (sdkInt >= lastIndex) {
            setTagCompat(view, obj);
            return;
        }
        Object tagInternal;
        if (sdkInt >= lastIndex) {
            tagInternal = getTagCompat(view);
        } else {
            // Reads the tag under key index and drops it unless it is an instance of the Class
            // held in map.
            tagInternal = view.getTag(this.index);
            if (!((Class) this.map).isInstance(tagInternal)) {
                tagInternal = null;
            }
        }
        // Only on a reported change does it install a delegate, store the tag and notify with
        // expectedModCount as the change type.
        if (shouldUpdateTag(tagInternal, obj)) {
            AccessibilityDelegateCompat accessibilityDelegateCompat = getAccessibilityDelegateCompat(view);
            AccessibilityDelegateCompat accessibilityDelegate;
            if (accessibilityDelegateCompat == null) {
                accessibilityDelegate = new AccessibilityDelegateCompat();
            } else {
                accessibilityDelegate = accessibilityDelegateCompat;
            }
            ViewCompat.setAccessibilityDelegate(view, accessibilityDelegate);
            view.setTag(index, obj);
            ViewCompat.notifyAccessibilityChange(expectedModCount, view);
        }
    }

    /**
     * Returns the compat inside an adapter, wraps any other framework delegate in a new compat, or
     * returns null when the view has none.
     */
    private AccessibilityDelegateCompat getAccessibilityDelegateCompat(View view) {
        View.AccessibilityDelegate existingDelegate = ViewCompat.getAccessibilityDelegateInternal(view);
        if (existingDelegate == null) {
            return null;
        }
        if (existingDelegate instanceof AccessibilityDelegateAdapter) {
            return ((AccessibilityDelegateAdapter) existingDelegate).compat;
        }
        return new AccessibilityDelegateCompat(existingDelegate);
    }


    public boolean hasNext() {
        return index < ((MapBuilder) map).length;
    }

    public void remove() {
        MapBuilder map = (MapBuilder) this.map;
        checkForComodification();
        // After a removal lastIndex is -1 again, so a second remove in a row reaches the failure
        // helper.
        if (lastIndex != -1) {
            map.checkIsMutable$kotlin_stdlib();
            map.h(lastIndex);
            lastIndex = -1;
            // Resyncs with the map's new count so this iterator's own removal is not seen as an
            // outside change.
            expectedModCount = map.modCount;
            return;
        }
        ThrowHelper2.throwIllegalState("Call next() before removing element from the iterator.");
    }

    public abstract Object getTagCompat(View view);

    public abstract void setTagCompat(View view, Object value);

    public abstract boolean shouldUpdateTag(Object tag, Object value);

    public MapBuilderIterator() {
        // Creates the shared TypedDispatcher once, with argument 14, the first time this
        // constructor runs.
        if (TypedDispatcher.cachedInstance==null){TypedDispatcher.cachedInstance=new TypedDispatcher(14);}
    }

    public MapBuilderIterator(int i) {}
}
