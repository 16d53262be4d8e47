package app.comic.reader.base.http

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody

/**
 * Blocking API calls for work that already runs on its own thread (WorkerService's worker): the
 * app's HttpRequest, so the app's base-URL setting and common headers apply.
 */
object NetManager {
    @JvmStatic
    fun getClient(): NetManager = this

    /**
     * POSTs [body] to [url] on host [method] (0 the API) and returns the answer's code with its
     * data (code 1000) or message in msg. [tag] and [showError] belong to screen calls: a
     * background call shows nothing.
     */
    fun request(
        method: Int,
        encrypt: Boolean,
        url: String,
        token: String?,
        body: RequestBody?,
        tag: String,
        showError: Boolean
    ): APIModel = runBlocking {
        HttpRequest.instance.postSynchronize(method, encrypt, url, token, body)
    }
}
