package json

/**
 * JSON helpers for callers outside the model package.
 */
object JsonHelper {
    /**
     * Reads json as a T with the app's Moshi; see com.elnonix.manga.libbase.model.fromJson.
     */
    inline fun <reified T> fromJson(json: String): T = com.elnonix.manga.libbase.model.fromJson(json)
}
