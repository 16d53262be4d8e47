package base

/** A tap on a book of a list: [mdl] is the tapped cell's event module, [p] its event parameters. */
interface BookClickListener<T> {
    fun onItemClick(item: T, mdl: String, p: String)
}
