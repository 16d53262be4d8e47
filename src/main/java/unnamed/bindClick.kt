package unnamed

import android.view.View
import com.elnonix.manga.libbase.ViewClickHelper

/** One click per the app's click interval ([ViewClickHelper.click]) runs [block] with the view. */
fun <T : View> T.bindClick(block: (T) -> Unit) = ViewClickHelper.click(this, block)
