/*
 * Adds element-level and byte-sequence access, plus an unmodifiable view, to a StringList.
 */
package unnamed;

import java.util.List;

public interface LazyStringList extends StringList {
    void appendElement(ListElement element);

    ByteSequence getByteString(int index);

    List getUnderlyingElements();

    UnmodifiableStringList getUnmodifiableView();
}
