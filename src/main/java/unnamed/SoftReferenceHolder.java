/*
 * Keeps up to three soft references and can release all of them together.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

public final class SoftReferenceHolder {

    public SoftReference first = null;
    public SoftReference second = null;
    public SoftReference third = null;

    /**
     * Each slot is cleared and then set to null, so a later clearAll skips it; null slots are left
     * as they are.
     */
    public final void clearAll() {
        Reference first = this.first;
        if (first != null) {
            first.clear();
            this.first = null;
        }
        Reference second = this.second;
        if (second != null) {
            second.clear();
            this.second = null;
        }
        Reference third = this.third;
        if (third != null) {
            third.clear();
            this.third = null;
        }
    }
}
