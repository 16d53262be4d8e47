/*
 * Gives access to content and link URIs, a clip description, a payload and a call to release
 * permissions.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface MediaContentInfo {
    Object getPayload();

    Uri getContentUri();

    void releasePermission();

    Uri getLinkUri();

    ClipDescription getDescription();
}
