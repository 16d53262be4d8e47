/*
 * Wraps an already inflated ad popup root and exposes its three views as fields; bind does every
 * lookup once.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R
import com.jalralin.libstyle.CustomTextView

/** The views of R.layout.popup_reader_ad (ReaderAdPopup): the watch-video row and the top-up button. */
class PopupReaderAdBinding(
    private val rootView: LinearLayout,
    @JvmField val vWatchAd: View,
    @JvmField val tvWatchAd: CustomTextView,
    @JvmField val tvTopUp: CustomTextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Throws ClassCastException if the root is not a LinearLayout, and
         * IllegalArgumentException from requireNotNull if any of the three ids is missing.
         */
        @JvmStatic
        fun bind(view: View): PopupReaderAdBinding = PopupReaderAdBinding(
            view as LinearLayout,
            requireNotNull(view.findViewById<View>(R.id.v_watch_ad)),
            requireNotNull(view.findViewById<CustomTextView>(R.id.tv_watch_ad)),
            requireNotNull(view.findViewById<CustomTextView>(R.id.tv_top_up)),
        )
    }
}
