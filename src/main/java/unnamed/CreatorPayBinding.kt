/*
 * A plain holder for the popup's views. The constructor takes every view ready-made, and nothing
 * here finds or checks them. toolbar is itself the binding of the included reader toolbar, so its
 * views are reached through it.
 */
package unnamed

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.databinding.LayoutToolbarReaderBinding
import com.jalralin.libstyle.CustomTextView

/** The views of the reader's pay popup `popup_comics_read_pay_2` that ComicsReaderPayPopup2 uses. */
class CreatorPayBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val groupWaitFree: Group,
    @JvmField val ivAutoUnlock: ImageView,
    @JvmField val ivPremiumAd: ImageView,
    @JvmField val llPayMain: ConstraintLayout,
    @JvmField val llTitle: RelativeLayout,
    @JvmField val toolbar: LayoutToolbarReaderBinding,
    @JvmField val popupGuideAutoUnlock: CustomTextView,
    @JvmField val rvPayType: RecyclerView,
    @JvmField val swAutoUnlock: SwitchCompat,
    @JvmField val tvGems: CustomTextView,
    @JvmField val tvWufLeft: CustomTextView,
    @JvmField val tvWufRight: CustomTextView,
) : ViewBinding {
    /**
     * Returns rootView exactly as it was passed in, typed as ConstraintLayout rather than View, so
     * callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
