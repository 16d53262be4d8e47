package unnamed

import com.elnonix.manga.libbase.http.ApiClient
import java.io.File
import okhttp3.Request

/** Downloads a file over the app's HTTP client (covers of the home popups and the splash). */
object FileDownloader {

    /**
     * Writes what [url] answers into [file]; false when the request fails or is not answered with
     * success. Blocks, so it runs off the main thread.
     */
    @JvmStatic
    fun download(file: File, url: String): Boolean {
        ApiClient.getInstance().getClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body ?: return false
            if (!response.isSuccessful) return false
            file.outputStream().use { body.byteStream().copyTo(it) }
            return true
        }
    }
}
