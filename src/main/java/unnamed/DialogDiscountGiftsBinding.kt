package unnamed

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R
import com.jalralin.libstyle.CustomTextView

/**
 * The views of R.layout.dialog_discount_gifts that the discount gift-pack popup
 * (view/CustomProgressDialog.showDiscountGiftsDialog) uses: the close icon, the button's text and the tap area over it.
 */
class DialogDiscountGiftsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivClose: ImageView,
    @JvmField val tvBtn: CustomTextView,
    @JvmField val vClick: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(root: View) = DialogDiscountGiftsBinding(
            root as ConstraintLayout, root.findViewById(R.id.iv_close)!!, root.findViewById(R.id.tv_btn)!!,
            root.findViewById(R.id.v_click)!!
        )
    }
}
