/*
 * TypedHolder that carries a mutable Uri, null until set. The type is passed straight to the
 * parent.
 */
package unnamed;

import android.net.Uri;

public final class UriRecord extends TypedHolder {
    public Uri uri;

    public UriRecord(int type) {
        super(type);
    }
}
