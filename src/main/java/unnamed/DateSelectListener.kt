package unnamed

/** Receives the date (the birth year) picked in a date dialog. */
fun interface DateSelectListener {
    fun onSelectDate(date: String)
}
