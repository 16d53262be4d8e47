package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.jalralin.libstyle.CustomTextView

/** The views of R.layout.check_in_instructions (check_in.CheckInstructionsDialog) that it uses. */
class CheckInstructionsBinding(private val rootView: ConstraintLayout, val tvConfirm: CustomTextView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
