/*
 * Wraps a non-null URI string. It matches URIs by substring and compares instances by the string
 * alone.
 */
package unnamed;

import android.net.Uri;

public final class StringUriResource implements WriterCallback {
    public final String uriString;

    public StringUriResource(String uriString) {
        // Calling getClass throws a NullPointerException when the string is null.
        uriString.getClass();
        this.uriString = uriString;
    }

    @Override
    public final boolean containsUri(Uri uri) {
        return this.uriString.contains(uri.toString());
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof StringUriResource) {
            return this.uriString.equals(((StringUriResource) o).uriString);
        }
        return false;
    }

    @Override
    public final String getUriString() {
        return this.uriString;
    }

    @Override
    public final int hashCode() {
        // The hash uses only the string, consistent with equals.
        return this.uriString.hashCode();
    }

    @Override
    public final boolean isResourceIdForDebugging() {
        return false;
    }

    @Override
    public final String toString() {
        return this.uriString;
    }
}
