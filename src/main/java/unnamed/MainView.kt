package unnamed

/**
 * The main screen (MainActivity implements it) as its presenter (MainPresenterImpl) and its tabs
 * reach it: the bottom tabs, the bottom edit bar that the shelf's edit mode drives, the screen's own
 * dialogs and the download service binding.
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

    /**
     * Shows ([show]) or hides the edit bar in place of the bottom tabs. [selectMode] is 0 for the
     * sticky (pin) mode, 1 for managing subscriptions, 2 for history and 3 for downloads.
     */
    fun updateSelectMode(selectMode: Int, show: Boolean)

    /** Enables the bar's confirm (select-all) button. */
    fun setConfirmEnabled(isEnabled: Boolean)

    /** Switches to bottom tab [tab] (0 Discover ... ), and to its child tab [childTab] if any. */
    fun selectTab(tab: Int, childTab: Int)

    /** The bar's counts: [selectedCount] of [totalCount]; [hidEdit] keeps the select-all text. */
    fun updateDeleteState(selectedCount: Int, totalCount: Int, hidEdit: Boolean)
}
