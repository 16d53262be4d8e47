/*
 * Cache key made of a list of other keys: it matches a URI when any element does, takes its URI
 * string from the first element, and compares and hashes by the list itself.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class MultiCacheKey implements WriterCallback {
    public final ArrayList keys;

    public MultiCacheKey(ArrayList arrayList) {
        this.keys = arrayList;
    }

    @Override
    public final boolean containsUri(Uri uri) {
        int i = 0;
        while (true) {
            ArrayList arrayList = this.keys;
            // An empty list matches no URI.
            if (i >= arrayList.size()) {
                return false;
            }
            if (((WriterCallback) arrayList.get(i)).containsUri(uri)) {
                return true;
            }
            i++;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MultiCacheKey) {
            return this.keys.equals(((MultiCacheKey) obj).keys);
        }
        return false;
    }

    @Override
    public final String getUriString() {
        // Needs at least one key; on an empty list get(0) throws IndexOutOfBoundsException.
        return ((WriterCallback) this.keys.get(0)).getUriString();
    }

    @Override
    public final int hashCode() {
        return this.keys.hashCode();
    }

    @Override
    public final boolean isResourceIdForDebugging() {
        // Always false, whatever the elements would report.
        return false;
    }

    @Override
    public final String toString() {
        return "MultiCacheKey:" + this.keys.toString();
    }
}
