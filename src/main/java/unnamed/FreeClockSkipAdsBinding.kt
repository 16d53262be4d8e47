/*
 * Wraps an already inflated ad-free purchase view, finding its close icon and buy button once, in
 * bind. The constructor is private, so bind is the only way to get an instance, and both fields
 * are non-null.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.dialog_free_clock_skip_ads: the ad-free purchase (its buy button and close icon). */
class FreeClockSkipAdsBinding private constructor(
    private val rootView: View,
    val ivClose: ImageView,
    val btnBuy: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FreeClockSkipAdsBinding = FreeClockSkipAdsBinding(
            view,
            ViewBindings.findChildViewById(view, R.id.iv_close) ?: throw missing(view, R.id.iv_close),
            ViewBindings.findChildViewById(view, R.id.btn_buy) ?: throw missing(view, R.id.btn_buy)
        )

        /**
         * Builds the exception for the first missing id; iv_close is checked before btn_buy.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
