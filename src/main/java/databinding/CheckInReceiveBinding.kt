/*
 * Holds the views that the check-in receive dialog drives. There is no inflate or bind, so the
 * caller looks up every view itself and passes them to the public constructor.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.jalralin.libstyle.CustomTextView

/** The views of R.layout.check_in_receive (check_in.CheckInReceiveDialog) that the dialog uses. */
class CheckInReceiveBinding(
    private val rootView: ConstraintLayout,
    val clContent: ConstraintLayout,
    val ivReceive: ImageView,
    val ivLight: ImageView,
    val lottie: LottieAnimationView,
    val rvDays: RecyclerView,
    val tvDate: CustomTextView,
    val tvReward: CustomTextView
) : ViewBinding {
    /**
     * Returns the root given to the constructor. Nothing checks that the other views are
     * descendants of it.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
