/*
 * Holds the portrait video-control views as public fields, all handed in through the constructor,
 * so callers reach each view directly rather than looking it up again. @JvmField makes each one a
 * plain Java field with no getter, and the root stays private, reachable only through getRoot.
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
 * The views of R.layout.tuiplayer_vod_info_layer (the portrait controls over a short video),
 * looked up by TUIVideoInfoLayer.createView.
 */
class TuiVodInfoBinding(
    private val rootView: ConstraintLayout,
    @JvmField val chapterLayout: ConstraintLayout,
    @JvmField val rateLayout: ConstraintLayout,
    @JvmField val rateIcon: SimpleDraweeView,
    @JvmField val playPauseIcon: ImageView,
    @JvmField val chapterText: CustomTextView,
    @JvmField val contentText: CustomTextView,
    @JvmField val epTitleText: CustomTextView,
    @JvmField val favoriteText: CustomTextView,
    @JvmField val fullScreenText: CustomTextView,
    @JvmField val moreText: CustomTextView,
    @JvmField val rateSettingText: CustomTextView,
    @JvmField val progressTimeText: CustomTextView,
    @JvmField val chapterView: View,
    @JvmField val touchHandler: View,
    @JvmField val progressBar: VideoSeekBar,
) : ViewBinding {
    /**
     * Returns the rootView given to the constructor, typed as ConstraintLayout rather than View,
     * so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
