package unnamed

import android.view.View
import com.elnonix.manga.libbase.ViewClickHelper

/** Runs [block] on a click of this view, by the app's click rule ([ViewClickHelper.click]). */
fun <T : View> T.setClickCallback(block: (T) -> Unit) = ViewClickHelper.click(this, block)
