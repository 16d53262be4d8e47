/*
 * Holds the landscape pay panel's views as public fields, handed ready-made to the constructor, so
 * nothing here inflates the layout or searches it. llToolbar is the nested binding of an included
 * toolbar rather than a plain view.
 */
package unnamed

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.libbase.databinding.LayoutToolbarBinding
import com.jalralin.libstyle.CustomTextView

/**
 * The views of R.layout.dialog_short_drama_pay_land (the landscape pay panel of a short-drama
 * episode), looked up by ShortDramaPayDlg.onCreateView.
 */
class PayDialogLandState(
    private val rootView: ConstraintLayout,
    @JvmField val cbAutoUnlock: AppCompatCheckBox,
    @JvmField val ivBanner: ImageView,
    @JvmField val ivClose: ImageView,
    @JvmField val llAutoUnlock: LinearLayout,
    @JvmField val llToolbar: LayoutToolbarBinding,
    @JvmField val rlToolbar: RelativeLayout,
    @JvmField val rvPayOptions: RecyclerView,
    @JvmField val tvBalance: CustomTextView,
) : ViewBinding {
    /**
     * Returns the same root that was given to the constructor, typed as ConstraintLayout so
     * callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
