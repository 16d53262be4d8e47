/*
 * Static entry points for Java callers: copying to the clipboard passes through to
 * NumberFormatter, and image prefetching fills Fresco's disk cache before a picture is needed.
 */
package app.comic.reader.base.util

import android.net.Uri
import ab.NumberFormatter
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.datasource.DataSubscriber
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest

object CommonUtils {
    @JvmStatic
    fun copyToClipboard(text: String) {
        NumberFormatter.copyToClipboard(text)
    }

    /** Fetches the picture into the image disk cache; [callback] hears how it ended. */
    @JvmStatic
    fun downloadImage(uri: Uri, callback: DataSubscriber<Void?>) {
        // Only the disk cache is filled, not the memory cache. CallerThreadExecutor runs the
        // callback on whichever thread delivers the result.
        Fresco.getImagePipeline()
            .prefetchToDiskCache(ImageRequest.fromUri(uri), null)
            .subscribe(callback, CallerThreadExecutor.getInstance())
    }
}
