package unnamed

import java.lang.ref.WeakReference

/**
 * A presenter holds its screen weakly, so a presenter that outlives its screen (a late network
 * answer, an event bus subscriber) does not keep the screen alive. [getView] is null once the
 * screen is gone or the reference was cleared.
 */
open class BasePresenter(view: BaseView) {

    val targetRef: WeakReference<BaseView> = WeakReference(view)

    fun getView(): BaseView? = targetRef.get()
}
