package unnamed

import com.elnonix.manga.libbase.http.HttpApiBuilder

/**
 * A POST request built like HttpApiBuilder; execute() sends it.
 */
class ApiPostRequest(url: String) : HttpApiBuilder(url) {
    suspend fun execute() = post()
}
