package unnamed

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/**
 * The views of R.layout.layout_short_drama_banner_section: the banner pager and its page dots
 * (looked up by BannerSectionAdapter).
 */
class BannerBinding(
    private val rootView: ConstraintLayout,
    @JvmField val indicatorLayout: LinearLayout,
    @JvmField val viewPager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
