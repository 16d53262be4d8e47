package loading

import android.view.View
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen

/** A loading placeholder ([SkeletonScreen]) over the builder's view, shown until the content loads. */
class LoadingHelper(builder: Builder) : SkeletonScreen(builder) {

    /** The view to cover and the placeholder layout (layoutRes). */
    class Builder(view: View) : SkeletonConfig(view)

    fun showLoading() = show()

    fun hideLoading() = hide()
}
