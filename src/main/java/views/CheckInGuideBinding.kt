package views

import android.view.View
import androidx.viewbinding.ViewBinding

/** The check-in page's guide overlay: [container] holds the guide and hides it. */
class CheckInGuideBinding(private val rootView: View, val container: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
