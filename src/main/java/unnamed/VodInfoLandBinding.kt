/*
 * Holds the landscape control views, each passed to the constructor and exposed as a Java-visible
 * field. The set differs from the portrait binding: it adds separate time and total-time texts and
 * a background view, and it has no chapter, content or more views.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.short_drama.player.view.VideoSeekBar
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView

/**
 * The views of R.layout.tuiplayer_vod_info_layer_land (the landscape controls over a short video),
 * looked up by TUIVideoInfoLandLayer.createView.
 */
class VodInfoLandBinding(
    private val rootView: ConstraintLayout,
    @JvmField val clRate: ConstraintLayout,
    @JvmField val ivRate: SimpleDraweeView,
    @JvmField val ivTuiPause: ImageView,
    @JvmField val tvEpisodes: CustomTextView,
    @JvmField val tvFavorite: CustomTextView,
    @JvmField val tvRateSetting: CustomTextView,
    @JvmField val tvTime: CustomTextView,
    @JvmField val tvTimeTotal: CustomTextView,
    @JvmField val tvTuiProgressTime: CustomTextView,
    @JvmField val vBg: View,
    @JvmField val vTouchHandler: View,
    @JvmField val vsbTuiVideoProgress: VideoSeekBar,
) : ViewBinding {
    /**
     * The root is private, so this override is the only way to reach it, and it keeps the
     * ConstraintLayout type.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
