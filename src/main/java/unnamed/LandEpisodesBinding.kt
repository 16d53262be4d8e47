/*
 * Binds the landscape episode panel's layout to typed fields: its list, its tab strip and a line
 * view. inflate creates the panel and passes it to bind, which finds the three children in turn
 * and casts the root to ConstraintLayout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.google.android.material.tabs.TabLayout

/**
 * The views of R.layout.dialog_short_drama_episodes_land, the landscape episode panel (ShortDramaEpisodesDlg).
 */
class LandEpisodesBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val rvContainer: RecyclerView,
    @JvmField val tlTitle: TabLayout,
    @JvmField val vLine: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LandEpisodesBinding {
            val root = inflater.inflate(R.layout.dialog_short_drama_episodes_land, parent, false)
            // The view is added to parent here rather than in the inflater call, so the binding's
            // root is the panel itself and not parent.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks the views up in order; the first one missing is named in the exception. */
        @JvmStatic
        fun bind(rootView: View): LandEpisodesBinding {
            // For example, with tl_title absent, rv_container is found, then find throws naming
            // tl_title, and v_line is never looked up.
            val rvContainer = find<RecyclerView>(rootView, R.id.rv_container)
            val tlTitle = find<TabLayout>(rootView, R.id.tl_title)
            val vLine = find<View>(rootView, R.id.v_line)
            // Throws ClassCastException when the layout's root is not a ConstraintLayout.
            return LandEpisodesBinding(rootView as ConstraintLayout, rvContainer, tlTitle, vLine)
        }

        private fun <V : View> find(rootView: View, id: Int): V =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
