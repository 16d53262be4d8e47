/*
 * Read-only iterator over one of several sources, chosen by kind: a VideoWrapper (0), an Object
 * array (1), or an EnumSerialDescriptor's element names (2). Kinds 3 to 6 cover byte, int, long or
 * short arrays, boxed one value at a time, and any other kind walks a ViewGroup's children.
 * hasNext and next share the index cursor, and only the ViewGroup kind supports remove, which
 * deletes the child last returned.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public class MultiKindIterator implements Iterator, IteratorMarker {

    public final Object source;
    public final int kind;
    /**
     * For every kind but 2, the next position to read, starting at 0. For kind 2, the count of
     * names still to return, counting down to 0.
     */
    public int index;

    /**
     * Leaves index at 0, so kind 2 must use the descriptor constructor below, or hasNext is false
     * from the start.
     */
    public MultiKindIterator(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public final boolean hasNext() {
        boolean has = false;
        Object target = this.source;
        switch (this.kind) {
            case 0:
                if (this.index < ((VideoWrapper) target).size()) {
                    has = true;
                }
                return has;
            case 1:
                if (this.index < ((Object[]) target).length) {
                    has = true;
                }
                return has;
            case 2:
                // Kind 2 counts down, so it ends at zero instead of at a length.
                if (this.index > 0) {
                    has = true;
                }
                return has;
            case 3:
                if (this.index < ((byte[]) target).length) {
                    has = true;
                }
                return has;
            case 4:
                if (this.index < ((int[]) target).length) {
                    has = true;
                }
                return has;
            case 5:
                if (this.index < ((long[]) target).length) {
                    has = true;
                }
                return has;
            case 6:
                if (this.index < ((short[]) target).length) {
                    has = true;
                }
                return has;
            default:
                if (this.index < ((ViewGroup) target).getChildCount()) {
                    has = true;
                }
                return has;
        }
    }

    public final Object next() {
        Object result = null;
        Object target = this.source;
        switch (this.kind) {
            case 0:
                if (hasNext()) {
                    result = ((VideoWrapper) target).get(this.index++);
                } else {
                    ThrowHelper.throwNoSuchElement();
                }
                return result;
            case 1:
                try {
                    // Advances before indexing and relies on ArrayIndexOutOfBoundsException to
                    // find the end. The catch steps index back so it still equals the length
                    // before the error is reported through ElementThrowHelper.
                    int arrayIndex = this.index;
                    this.index = arrayIndex + 1;
                    result = ((Object[]) target)[arrayIndex];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    ElementThrowHelper.throwNoSuchElement(e.getMessage());
                }
                return result;
            case 2:
                EnumSerialDescriptor enumSerialDescriptor = (EnumSerialDescriptor) target;
                int remaining = this.index;
                this.index = remaining - 1;
                // Maps the countdown back to forward order: with elementsCount 3, index runs 3, 2,
                // 1 and returns names[0], names[1], names[2].
                return enumSerialDescriptor.elementNames[enumSerialDescriptor.elementsCount - remaining];
            case 3:
                int byteIndex = this.index;
                byte[] bArr = (byte[]) target;
                // Kinds 3 to 6 check the bound first and only then advance, passing the failing
                // position as the message; each value is wrapped in its own holder (ByteValue,
                // IntValue, LongValue, ShortValue).
                if (byteIndex < bArr.length) {
                    this.index = byteIndex + 1;
                    result = new ByteValue(bArr[byteIndex]);
                } else {
                    ElementThrowHelper.throwNoSuchElement(String.valueOf(byteIndex));
                }
                return result;
            case 4:
                int intIndex = this.index;
                int[] iArr = (int[]) target;
                if (intIndex < iArr.length) {
                    this.index = intIndex + 1;
                    result = new IntValue(iArr[intIndex]);
                } else {
                    ElementThrowHelper.throwNoSuchElement(String.valueOf(intIndex));
                }
                return result;
            case 5:
                int longIndex = this.index;
                long[] jArr = (long[]) target;
                if (longIndex < jArr.length) {
                    this.index = longIndex + 1;
                    result = new LongValue(jArr[longIndex]);
                } else {
                    ElementThrowHelper.throwNoSuchElement(String.valueOf(longIndex));
                }
                return result;
            case 6:
                int shortIndex = this.index;
                short[] sArr = (short[]) target;
                if (shortIndex < sArr.length) {
                    this.index = shortIndex + 1;
                    result = new ShortValue(sArr[shortIndex]);
                } else {
                    ElementThrowHelper.throwNoSuchElement(String.valueOf(shortIndex));
                }
                return result;
            default:
                ViewGroup viewGroup = (ViewGroup) target;
                int childIndex = this.index;
                this.index = childIndex + 1;
                View childAt = viewGroup.getChildAt(childIndex);
                // getChildAt returns null for an out-of-range position, which becomes
                // IndexOutOfBoundsException here, with index left one past the failed position.
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
        }
    }

    public final void remove() {
        Object target = this.source;
        switch (this.kind) {
            case 0:
                // Kinds 0 to 6 reject remove.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 4:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 5:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 6:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                // Removes the child at index - 1, the one next just returned, and steps index back
                // so the child that shifts into that slot comes next. For example, after next
                // returns child 2, index is 3; remove deletes child 2 and resets index to 2, where
                // the old child 3 now sits.
                int current = this.index;
                this.index = current - 1;
                ((ViewGroup) target).removeViewAt(current - 1);
                return;
        }
    }

    public MultiKindIterator(Object[] objArr) {
        this.kind = 1;
        // getClass() throws NullPointerException for a null array before it is stored.
        objArr.getClass();
        this.source = objArr;
    }

    public MultiKindIterator(EnumSerialDescriptor enumSerialDescriptor) {
        this.kind = 2;
        this.source = enumSerialDescriptor;
        // Starts the countdown at elementsCount, so an empty descriptor yields nothing.
        this.index = enumSerialDescriptor.elementsCount;
    }
}
