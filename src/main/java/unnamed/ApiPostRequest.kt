package unnamed

/**
 * The POST request builder under the name the task and short-drama screens use: the same class as
 * [com.elnonix.manga.libbase.http.APIBuilder] (url, params, callback, post/postSynchronize).
 */
typealias ApiPostRequest = com.elnonix.manga.libbase.http.APIBuilder
