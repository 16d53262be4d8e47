/*
 * Thin helpers over the platform's content-receiving view calls: one reads the MIME types a view
 * accepts, the other hands a payload's wrapped ContentInfo to the view.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import j$.util.Objects;

public abstract class ViewContentCompat {
    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ContentPayload receiveContent(View view, ContentPayload payload) {
        ContentInfo contentInfo = payload.impl.getWrappedContentInfo();
        Objects.requireNonNull(contentInfo);
        ContentInfo remaining = view.performReceiveContent(contentInfo);
        // Null means the view consumed everything. The same object back means nothing was
        // consumed, so the original payload is returned. Any other value is the remainder, wrapped
        // in a new payload.
        if (remaining == null) {
            return null;
        }
        if (remaining == contentInfo) {
            return payload;
        }
        return new ContentPayload(new PlatformContentInfo(remaining));
    }
}
