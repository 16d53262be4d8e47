package unnamed

import com.elnonix.manga.mine.MyFragment

/**
 * A task posted to a view's queue; [kind] picks the job and fixes the type of [target].
 * 1 and 2: the shelf ([MyFragment]) applies the tab requested before it was ready, once its views
 * exist (1 after each resume, 2 after the tabs are set up).
 */
class PostRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1, 2 -> {
                val fragment = target as MyFragment
                // -1 means no tab is waiting. The request is taken before it is applied, so a
                // request made meanwhile is not lost.
                if (fragment.pendingTab > -1) {
                    val tab = fragment.pendingTab
                    val source = fragment.pendingSource
                    fragment.pendingTab = -1
                    fragment.pendingSource = ""
                    fragment.selectTab(tab, source)
                }
            }
        }
    }
}
