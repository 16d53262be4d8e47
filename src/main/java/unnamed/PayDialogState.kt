/*
 * Holds the portrait pay sheet's views as public fields, all supplied by the constructor, so this
 * class does no inflating or lookups. Beside the banner, the toolbar binding and the options list,
 * it carries the auto-unlock switch and its guide text.
 */
package unnamed

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.libbase.databinding.LayoutToolbarBinding
import com.jalralin.libstyle.CustomTextView

/**
 * The views of R.layout.dialog_short_drama_pay (the portrait pay sheet of a short-drama episode),
 * looked up by ShortDramaPayDlg.onCreateView.
 */
class PayDialogState(
    private val rootView: ConstraintLayout,
    @JvmField val ivAutoUnlock: ImageView,
    @JvmField val ivBanner: ImageView,
    @JvmField val llToolbar: LayoutToolbarBinding,
    @JvmField val popupGuideAutoUnlock: CustomTextView,
    @JvmField val rlToolbar: RelativeLayout,
    @JvmField val rvPayOptions: RecyclerView,
    @JvmField val swAutoUnlock: SwitchCompat,
    @JvmField val tvGems: CustomTextView,
    @JvmField val tvTitle: CustomTextView,
) : ViewBinding {
    /**
     * Returns the root passed to the constructor, typed as ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
