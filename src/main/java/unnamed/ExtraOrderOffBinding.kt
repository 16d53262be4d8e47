package unnamed

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.elnonix.manga.libbase.view.shimmer.FlashLightingView
import com.elnonix.manga.view.ExtraGemsView
import com.jalralin.libstyle.CustomTextView

/** The views of dialog_extra_order_off that ExtraOrderOffDialog works with (it binds them itself). */
class ExtraOrderOffBinding(
    val root: ConstraintLayout,
    val bgGift: View,
    val clGuide: ConstraintLayout,
    val clMain: ConstraintLayout,
    val clReward: ConstraintLayout,
    val clRewardGift: ConstraintLayout,
    val flashOffer: FlashLightingView,
    val ivClose: ImageView,
    val ivLight: ImageView,
    val ivRewardBg: ImageView,
    val ivRewardGiftMain: View,
    val ivStartGuide: ImageView,
    val ivTitleReward: ImageView,
    val tvContentGuide: CustomTextView,
    val tvContinue: CustomTextView,
    val tvGiftCount: CustomTextView,
    val tvGiftOriginalPrice: CustomTextView,
    val tvOffer: CustomTextView,
    val tvPrice: CustomTextView,
    val tvProduct: CustomTextView,
    val tvRewardOffer: CustomTextView,
    val tvRules: CustomTextView,
    val tvTimer: CustomTextView,
    val vExtra: ExtraGemsView
)
