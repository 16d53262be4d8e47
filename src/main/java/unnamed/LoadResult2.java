/*
 * Immutable outcome of loading an image from a Uri: the bitmap if any, sample size, rotation, flip
 * flags and any error. Equality, hashing and the text form each cover all seven fields in the same
 * order.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

public final class LoadResult2 {

    public final Uri uri;

    public final Bitmap bitmap;

    public final int loadSampleSize;

    public final int degreesRotated;

    public final boolean flipHorizontally;

    public final boolean flipVertically;

    public final Throwable error;

    public LoadResult2(Uri uri, Bitmap bitmap, int loadSampleSize, int degreesRotated, boolean flipHorizontally, boolean flipVertically, Throwable error) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.loadSampleSize = loadSampleSize;
        this.degreesRotated = degreesRotated;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        this.error = error;
    }

    /**
     * uri is dereferenced directly, so equals and hashCode need it non-null; bitmap and error may
     * be null and are compared through ObjectUtils.areEqual.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LoadResult2) {
                LoadResult2 loadResult2 = (LoadResult2) obj;
                if (this.uri.equals(loadResult2.uri) && ObjectUtils.areEqual(this.bitmap, loadResult2.bitmap) && this.loadSampleSize == loadResult2.loadSampleSize && this.degreesRotated == loadResult2.degreesRotated && this.flipHorizontally == loadResult2.flipHorizontally && this.flipVertically == loadResult2.flipVertically && ObjectUtils.areEqual(this.error, loadResult2.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int uriHash = this.uri.hashCode() * 31;
        Bitmap bitmap = this.bitmap;
        // Folds fields in declaration order with the multiply-by-31 step: ((uriHash + bitmapHash)
        // * 31 + loadSampleSize) * 31 + degreesRotated, then times 31, where uriHash is already
        // uri.hashCode() * 31.
        int partialHash = (this.degreesRotated + ((this.loadSampleSize + ((uriHash + (bitmap == null ? 0 : bitmap.hashCode())) * 31)) * 31)) * 31;
        int flipVerticallyHash = 1231;
        // Booleans contribute 1231 for true and 1237 for false, as in Boolean.hashCode; for
        // example, flipHorizontally true and flipVertically false add 1231 and then 1237 at their
        // steps.
        int afterFlipHorizontally = (partialHash + (this.flipHorizontally ? 1231 : 1237)) * 31;
        if (!this.flipVertically) {
            flipVerticallyHash = 1237;
        }
        int afterFlipVertically = (afterFlipHorizontally + flipVerticallyHash) * 31;
        Throwable error = this.error;
        return afterFlipVertically + (error != null ? error.hashCode() : 0);
    }

    public final String toString() {
        // The text form is labelled Result rather than with the class name.
        StringBuilder sb = new StringBuilder("Result(uri=");
        sb.append(this.uri);
        sb.append(", bitmap=");
        sb.append(this.bitmap);
        sb.append(", loadSampleSize=");
        sb.append(this.loadSampleSize);
        sb.append(", degreesRotated=");
        sb.append(this.degreesRotated);
        sb.append(", flipHorizontally=");
        sb.append(this.flipHorizontally);
        sb.append(", flipVertically=");
        sb.append(this.flipVertically);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(")");
        return sb.toString();
    }
}
