/*
 * Iterates a LinkedHashTreeMap through d. Mode 1 returns the f field of the node that a() yields;
 * any other mode returns whatever d.next returns.
 */
package unnamed;

import com.squareup.moshi.LinkedHashTreeMap;

public final class LinkedTreeValueIterator extends com.squareup.moshi.d {
    public final int mode;

    @Override
    public Object next() {
        switch (this.mode) {
            case 1:
                return a().f;
            default:
                return super.next();
        }
    }

    public LinkedTreeValueIterator(LinkedHashTreeMap linkedHashTreeMap, int i) {
        super(linkedHashTreeMap);
        this.mode = i;
    }
}
