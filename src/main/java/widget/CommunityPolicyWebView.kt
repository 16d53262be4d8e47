package widget

/** The community policy page's web view: the platform's own. */
typealias CommunityPolicyWebView = android.webkit.WebView
