package presenter

import java.lang.ref.WeakReference

/**
 * A presenter of a view [V] (a screen's interface). The view is held weakly, so a late answer does
 * not keep a closed screen alive; [iView] is null once the view is gone or [release]d.
 */
open class BasePresenter<V>(view: V) {

    private var viewRef: WeakReference<V>? = WeakReference(view)

    val iView: V?
        get() = viewRef?.get()

    fun getView(): V? = iView

    /** Called by the view when it is destroyed: later answers reach no view. */
    open fun release() {
        viewRef = null
    }
}
