package unnamed

import android.view.View
import com.elnonix.manga.libbase.ViewClickHelper

/**
 * A click listener that runs [block] at most once per 500 ms ([ViewClickHelper.click]); the block
 * may be any one-argument function of the view, whatever it returns.
 */
fun <T : View> T.setOnSingleClickListener(block: (T) -> Any?) = ViewClickHelper.click(this) { block(it) }
