/*
 * Holds the recommendation popup's root, check box, list and two buttons. The constructor is
 * public and there is no inflate or bind, so whoever builds it must find each view itself and pass
 * it in.
 */
package databinding

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.jalralin.libstyle.CustomTextView

/** The views of R.layout.popup_recommend that the reader's recommendation popup keeps. */
class PopupRecommendBinding(
    private val rootView: ConstraintLayout,
    val checkBox: AppCompatCheckBox,
    val recyclerView: RecyclerView,
    val btnClaim: CustomTextView,
    val btnClose: CustomTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
