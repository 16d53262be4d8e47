package unnamed

import com.elnonix.manga.libbase.http.ApiClient
import java.net.URI

/**
 * Where the app's requests go. A release build talks to the app's API host; a debug build may be
 * pointed at another server through ServerPrefs.serverIp (a base URL such as
 * "http://10.0.0.2:8080/"), which then takes the place of every host the app calls.
 */
object AppRuntime {
    const val API_HOST = "https://api.mangareader.example/"

    @JvmStatic
    var isDebug: Boolean = false

    @JvmStatic
    fun getInstance(): ApiClient = ApiClient.getInstance()

    /**
     * The debug server's base URL, ending in "/", or null in a release build or when none is set.
     * The libraries the app starts (event log, experiments) are pointed at it too.
     */
    @JvmStatic
    fun debugServerUrl(): String? {
        val debugServer = if (isDebug) ServerPrefs.serverIp else ""
        return if (debugServer.isBlank()) null else debugServer.trimEnd('/') + "/"
    }

    /**
     * The full URL for path on host hostIndex (0 is the API host, the only one the app has). A
     * path that already is a full URL keeps its host, unless a debug server is set.
     */
    @JvmStatic
    fun getApiUrl(hostIndex: Int, path: String): String {
        val isFullUrl = path.startsWith("http://") || path.startsWith("https://")
        val base = debugServerUrl()
            ?: return if (isFullUrl) path else API_HOST + path.trimStart('/')
        if (!isFullUrl) {
            return base + path.trimStart('/')
        }
        // Only the scheme and host are replaced: "https://service.example/api/code/link_info"
        // becomes "<debug server>/api/code/link_info".
        val uri = URI(path)
        val rest = (uri.rawPath ?: "").trimStart('/') + (uri.rawQuery?.let { "?$it" } ?: "")
        return base + rest
    }
}
