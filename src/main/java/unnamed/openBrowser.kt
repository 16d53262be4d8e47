package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens [url] in the browser the system picks; nothing happens when no app can show it. */
fun Activity.openBrowser(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}
