/*
 * Exposes the list and the close text of R.layout.ad_recommend. inflate always inflates without a
 * parent and passes the result to bind. bind keeps the root as a plain View and resolves both
 * children, throwing the NullPointerException built by missing when either is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.ad_recommend: the reader's recommendation popup (its list and close button). */
class AdRecommendBinding private constructor(
    private val rootView: View,
    val rvRecommend: RecyclerView,
    val tvClose: CustomTextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With a null parent no layout params are generated for the root, so its own layout_width
         * and layout_height attributes are dropped.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AdRecommendBinding =
            bind(inflater.inflate(R.layout.ad_recommend, null, false))

        /**
         * Any root view type is accepted because no cast is made. Only the descendants are
         * searched for the two ids.
         */
        @JvmStatic
        fun bind(view: View): AdRecommendBinding = AdRecommendBinding(
            view,
            ViewBindings.findChildViewById(view, R.id.rv_recommend) ?: throw missing(view, R.id.rv_recommend),
            ViewBindings.findChildViewById(view, R.id.tv_close) ?: throw missing(view, R.id.tv_close)
        )

        /**
         * Builds the exception instead of throwing it, so the elvis branches in bind decide where
         * it is thrown.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
