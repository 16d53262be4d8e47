/*
 * Holds three caller-supplied hash maps together; the constructor stores the given maps
 * themselves, without copying them.
 */
package unnamed;

import java.util.HashMap;

public final class LookupTables {
    public final HashMap bytecodeElements;
    public final HashMap typeElements;
    public final HashMap classOffsets;

    public LookupTables(HashMap bytecodeElements, HashMap typeElements, HashMap classOffsets) {
        this.bytecodeElements = bytecodeElements;
        this.typeElements = typeElements;
        this.classOffsets = classOffsets;
    }
}
