package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.jalralin.libstyle.CustomTextView

/**
 * The views of the reader's two Premium free-reading popups: the receive form
 * (`popup_premium_free_receive`: left count, receive and unlock buttons) and the count form
 * (`popup_premium_free_count_insufficient`: got-it and unlock-with-gems buttons). Views that a
 * form lacks are null.
 */
class PremiumBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val clRoot: ConstraintLayout,
    @JvmField val tvContent: CustomTextView,
    @JvmField val tvTitle: CustomTextView,
    @JvmField val tvLeftCount: CustomTextView?,
    @JvmField val tvReceive: CustomTextView?,
    @JvmField val tvUnlock: CustomTextView?,
    @JvmField val tvGotIt: CustomTextView?,
    @JvmField val tvUnlockGems: CustomTextView?,
) : ViewBinding {

    /** The receive form. */
    constructor(
        rootView: ConstraintLayout, clRoot: ConstraintLayout, tvContent: CustomTextView,
        tvLeftCount: CustomTextView, tvReceive: CustomTextView, tvTitle: CustomTextView, tvUnlock: CustomTextView,
    ) : this(rootView, clRoot, tvContent, tvTitle, tvLeftCount, tvReceive, tvUnlock, null, null)

    /** The count form. */
    constructor(
        rootView: ConstraintLayout, clRoot: ConstraintLayout, tvContent: CustomTextView,
        tvGotIt: CustomTextView, tvTitle: CustomTextView, tvUnlockGems: CustomTextView,
    ) : this(rootView, clRoot, tvContent, tvTitle, null, null, null, tvGotIt, tvUnlockGems)

    override fun getRoot(): View = rootView
}
