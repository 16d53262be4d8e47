package unnamed

/**
 * The tab host as its presenter (MainPresenterImpl) sees it.
 */
interface MainView : BaseView {

    /** True once the screen is finishing or destroyed. */
    val isDestroy: Boolean

    /** Marks [tab] as chosen in the bottom bar. */
    fun changeTab(tab: Int)

    /** Shows the page of [tab] (leaving [currentTab]); [childTab] and [extra] pick inside it. */
    fun onTabChanged(currentTab: Int, tab: Int, childTab: Int, extra: String)

    /** True while the screen shows a dialog of its own (the launch splash). */
    fun isDialogShowing(): Boolean

    fun isServiceBound(): Boolean

    fun bindDownloadService(bind: Boolean)
}
