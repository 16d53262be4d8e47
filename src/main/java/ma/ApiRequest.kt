package ma

import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import kotlinx.coroutines.Dispatchers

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
    fun execute() {
        val builder = APIBuilder(url)
        builder.params.putAll(params)
        builder.listener = callback
        BaseApp.get().launch(Dispatchers.IO) { builder.post() }
    }

    /** The same as [execute]. */
    fun post() = execute()
}
