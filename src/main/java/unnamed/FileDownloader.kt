package unnamed

import com.elnonix.manga.libbase.http.ApiClient
import java.io.File
import java.io.IOException
import okhttp3.Request

/** Downloads a file over the app's HTTP client (covers of the home popups and the splash). */
object FileDownloader {

    /**
     * Writes what [url] answers into [file]; false when the request fails or is not answered with
     * success. Blocks, so it runs off the main thread.
     */
    @JvmStatic
    fun download(file: File, url: String): Boolean {
        try {
            ApiClient.getInstance().getClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body ?: return false
                if (!response.isSuccessful) return false
                try {
                    file.outputStream().use { body.byteStream().copyTo(it) }
                } catch (e: IOException) {
                    file.delete()
                    throw e
                }
                return true
            }
        } catch (e: IOException) {
            return false
        }
    }
}
