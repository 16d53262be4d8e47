/*
 * Inflates or wraps the portrait episode picker layout and hands out its root and ten child views
 * as fields. inflate builds the view tree and passes it to bind, which looks up each child through
 * find. find fails fast with the resource name of the missing id, so every field is non-null once
 * a binding exists.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout

/**
 * The views of R.layout.dialog_short_drama_episodes, the portrait episode picker (ShortDramaEpisodesDlg).
 */
class PortraitEpisodesBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val clDesc: ConstraintLayout,
    @JvmField val ivArrow: ImageView,
    @JvmField val ivClose: ImageView,
    @JvmField val ivCover: SimpleDraweeView,
    @JvmField val rvContainer: RecyclerView,
    @JvmField val tlTitle: TabLayout,
    @JvmField val tvDescription: TextView,
    @JvmField val tvInfo: TextView,
    @JvmField val tvTitle: TextView,
    @JvmField val vLine: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PortraitEpisodesBinding {
            // Inflating with attachToParent false still lets parent supply layout params. The root
            // is added by hand below only when asked, so bind always receives the inflated root
            // itself.
            val root = inflater.inflate(R.layout.dialog_short_drama_episodes, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks the views up in order; the first one missing is named in the exception. */
        @JvmStatic
        fun bind(rootView: View): PortraitEpisodesBinding {
            val clDesc = find<ConstraintLayout>(rootView, R.id.cl_desc)
            val ivArrow = find<ImageView>(rootView, R.id.iv_arrow)
            val ivClose = find<ImageView>(rootView, R.id.iv_close)
            val ivCover = find<SimpleDraweeView>(rootView, R.id.iv_cover)
            val rvContainer = find<RecyclerView>(rootView, R.id.rv_container)
            val tlTitle = find<TabLayout>(rootView, R.id.tl_title)
            val tvDescription = find<TextView>(rootView, R.id.tv_description)
            val tvInfo = find<TextView>(rootView, R.id.tv_info)
            val tvTitle = find<TextView>(rootView, R.id.tv_title)
            val vLine = find<View>(rootView, R.id.v_line)
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return PortraitEpisodesBinding(rootView as ConstraintLayout, clDesc, ivArrow, ivClose, ivCover, rvContainer, tlTitle, tvDescription, tvInfo, tvTitle, vLine)
        }

        /**
         * ViewBindings.findChildViewById searches the root's children, not the root itself. A null
         * result becomes an exception whose message carries the full resource name of the id.
         */
        private fun <V : View> find(rootView: View, id: Int): V =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
