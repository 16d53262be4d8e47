package unnamed

/**
 * The main screen as its tabs reach it: the bottom edit bar that the shelf's edit mode drives
 * (MainActivity implements it).
 */
interface MainView {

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
