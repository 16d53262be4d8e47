/*
 * Wraps the item_episode row's root and its three child views so the episode adapter can reach
 * them as fields. inflate builds the view tree and passes it to bind, which looks each view up by
 * id and fails at once when one is absent.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventTextView
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The views of R.layout.item_episode, one episode in the episode picker (EpisodeAdapter).
 */
class EpisodeItemBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val tvEp: EventTextView,
    @JvmField val ivPlaying: SimpleDraweeView,
    @JvmField val ivUnlock: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EpisodeItemBinding {
            // Inflating with attach set to false still uses parent for the row's layout params.
            // The row is then added by hand, so the returned root is always the row and never the
            // parent. With a null parent, nothing is added.
            val root = inflater.inflate(R.layout.item_episode, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Looks the views up in order; the first one missing is named in the exception. */
        @JvmStatic
        fun bind(rootView: View): EpisodeItemBinding {
            val tvEp = find<EventTextView>(rootView, R.id.tv_ep)
            val ivPlaying = find<SimpleDraweeView>(rootView, R.id.iv_playing)
            val ivUnlock = find<ImageView>(rootView, R.id.iv_unlock)
            // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
            return EpisodeItemBinding(rootView as ConstraintLayout, tvEp, ivPlaying, ivUnlock)
        }

        private fun <V : View> find(rootView: View, id: Int): V =
            ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
