/*
 * Pairs a Uri with a boolean flag as a value, equal only to another UriFlagPair holding an equal
 * uri and the same flag.
 */
package unnamed;

import android.net.Uri;

public final class UriFlagPair {
    public final Uri uri;
    public final boolean flag;

    public UriFlagPair(boolean flag, Uri uri) {
        this.uri = uri;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null obj gives a null class, so the class comparison also returns false for null.
        Class<?> otherClass = obj != null ? obj.getClass() : null;
        if (!UriFlagPair.class.equals(otherClass)) {
            return false;
        }
        UriFlagPair uriFlagPair = (UriFlagPair) obj;
        if (this.uri.equals(uriFlagPair.uri) && this.flag == uriFlagPair.flag) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode returns for true and false; uri must be non-null
        // here and in equals.
        return (this.uri.hashCode() * 31) + (this.flag ? 1231 : 1237);
    }
}
