package databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalralin.libstyle.CustomTextView

/** Views of the daily-sign dialog (layout dialog_daily_sign) that DailySignDialog looks up. */
class DailySignBinding(
    val root: ConstraintLayout,
    val ivCancel: ImageView,
    val rvContainer: RecyclerView,
    val tvFirst: CustomTextView,
    val tvSecond: CustomTextView,
    val tvThird: CustomTextView,
    val tvFourth: CustomTextView,
    val vLine: View
)
