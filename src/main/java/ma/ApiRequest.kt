package ma

import com.elnonix.manga.util.net.RequestQueue
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray

/**
 * One request to the app's API for callers that do not run coroutines: the parameters go as one
 * JSON object through the app's request builder ([APIBuilder]), off the main thread, and the answer
 * reaches [callback]. [tag] names the request for whoever keeps track of it.
 */
class ApiRequest(val url: String) {

    var tag: String = ""
        private set

    var callback: ApiCallback? = null

    private val params = LinkedHashMap<String, Any>()

    /** [callback] set in a chain (Java sees the property's own setter). */
    @JvmName("withCallback")
    fun setCallback(callback: ApiCallback?): ApiRequest {
        this.callback = callback
        return this
    }

    fun setTag(tag: String): ApiRequest {
        this.tag = tag
        return this
    }

    /** A null value is left out of the request. */
    fun addParam(key: String, value: Any?): ApiRequest {
        if (value != null) {
            params[key] = value
        }
        return this
    }

    /** Sends the request; the answer goes to [callback]. */
    private var arrayParam: Pair<String, JSONArray>? = null

    /** Sends [array] under [key] next to the other parameters. */
    fun addArrayParam(key: String, array: JSONArray): ApiRequest {
        arrayParam = key to array
        return this
    }

    private var filePart: Pair<String, String>? = null

    /** Sends the file at [path] as the multipart part [key] instead of the JSON parameters. */
    fun addFile(key: String, path: String): ApiRequest {
        filePart = key to path
        return this
    }

    fun execute() {
        filePart?.let { (key, path) ->
            val uploadJob = BaseApp.get().launch(Dispatchers.IO) {
                HttpRequest.instance.uploadFile(url, false, key, File(path), callback)
            }
            RequestQueue.getInstance().add(tag, uploadJob)
            return
        }
        val builder = APIBuilder(url)
        builder.params.putAll(params)
        builder.listener = callback
        val array = arrayParam
        val job = BaseApp.get().launch(Dispatchers.IO) {
            if (array != null) builder.postJsonArray(array.first, array.second) else builder.post()
        }
        // A tagged request ends with its screen (RequestQueue.cancelRequests).
        RequestQueue.getInstance().add(tag, job)
    }

    /** The same as [execute]. */
    fun post() = execute()

    /** The same as [execute]. */
    fun send() = execute()
}
