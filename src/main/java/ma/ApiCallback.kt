package ma

import com.elnonix.manga.libbase.http.HttpRequest
import org.json.JSONObject

/**
 * The answer to an [ApiRequest], for callers written against plain callbacks: [onSuccess] gets the
 * answer's data (code 1000), [onFailure] the code, the message and whether the network should be
 * checked. A caller that tells the answer's codes apart itself ([readsCode]) gets every answer the
 * server gave in [onSuccess]: its data with the answer's code and msg. Both run on the thread the
 * request ran on (not the main thread).
 */
abstract class ApiCallback(private val readsCode: Boolean = false) : HttpRequest.ResponseListener() {

    abstract fun onSuccess(response: String)

    /** Runs [block] on the main thread, for callers that show the answer. */
    fun postOnUiThread(block: () -> Unit) {
        android.os.Handler(android.os.Looper.getMainLooper()).post(block)
    }

    abstract fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean)

    final override suspend fun success(result: String) = onSuccess(result)

    final override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
        // No network (-101) goes to onNoNetwork where a caller overrides it, else to onFailure.
        val ownNoNetwork = javaClass.getMethod("onNoNetwork").declaringClass != ApiCallback::class.java
        if (code == -101 && ownNoNetwork) onNoNetwork() else onFailure(code, msg, shouldCheckNetwork)
    }

    final override suspend fun refused(code: Int, msg: String, data: String) {
        if (!readsCode) return failure(code, msg, false)
        val answer = runCatching { JSONObject(data) }.getOrElse { JSONObject() }
        onSuccess(answer.put("code", code).put("msg", msg).toString())
    }

    /** No network (-101), for callers that tell it apart from other failures. */
    open fun onNoNetwork() {}

    /** The request was cancelled (its screen closed): no answer comes. */
    open fun onCancel() {}

    /** The callback form whose failures come to [onError] (the message and whether the network should be checked). */
    abstract class HttpCallback : ApiCallback() {
        override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) = onError(code, msg, shouldCheckNetwork)

        open fun onError(code: Int, msg: String?, fromCache: Boolean) {}
    }
}
