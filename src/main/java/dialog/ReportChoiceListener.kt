package dialog

/** Gets the cause the user picked in a community report dialog. */
interface ReportChoiceListener {
    fun onChoice(content: String)
}
