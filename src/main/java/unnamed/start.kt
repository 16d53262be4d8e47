package unnamed

import android.app.Activity
import android.content.Intent

/** Starts [intent] from this screen. */
fun Activity.start(intent: Intent) {
    startActivity(intent)
}
