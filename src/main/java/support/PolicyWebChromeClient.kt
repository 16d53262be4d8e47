package support

/** The community policy page's chrome client: the platform's own. */
typealias PolicyWebChromeClient = android.webkit.WebChromeClient
