package unnamed

import android.content.Intent

/** One target of the share sheet: its label and icon, and the intent that shares to it. */
class ShareItem {
    var label: String = ""
    var intent: Intent? = null
    var packageName: String? = null
    var iconRes: Int = 0
}
