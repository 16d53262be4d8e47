package image

import com.elnonix.manga.libbase.constant.AppConstants

/**
 * The full address of a community image: the server sends a path and the image domain it lives
 * on; a path that is already a full address is used as it is, and a missing domain falls back to
 * the image host the community init gave (AppConstants.imgHost).
 */
object CoverUrlBuilder {

    @JvmStatic
    fun build(path: String?, domain: String?): String {
        if (path.isNullOrBlank()) return ""
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        val host = domain?.takeIf { it.isNotBlank() } ?: AppConstants.imgHost
        return if (host.endsWith("/") || path.startsWith("/")) host.removeSuffix("/") + "/" + path.removePrefix("/") else "$host/$path"
    }
}
