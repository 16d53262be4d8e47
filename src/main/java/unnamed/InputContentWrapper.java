/*
 * Adapts the platform InputContentInfo to MediaContentInfo by forwarding each accessor and
 * requestPermission to one wrapped instance.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentWrapper implements MediaContentInfo {

    public final InputContentInfo inputContentInfo;

    public InputContentWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
    }

    /**
     * Casts without a check, so a non-null object of another type fails here with
     * ClassCastException.
     */
    public InputContentWrapper(Object payload) {
        this.inputContentInfo = (InputContentInfo) payload;
    }

    /**
     * Returns the wrapped object itself, the form the Object constructor takes back.
     */
    @Override
    public final Object getPayload() {
        return this.inputContentInfo;
    }

    @Override
    public final Uri getContentUri() {
        return this.inputContentInfo.getContentUri();
    }

    @Override
    public final void requestPermission() {
        this.inputContentInfo.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return this.inputContentInfo.getLinkUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return this.inputContentInfo.getDescription();
    }
}
