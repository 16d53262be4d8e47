package listener

/** A tap on [item] of a list: [mdl] is the tapped cell's event module, [p] its event parameters. */
interface ClickListener<T> {
    fun onClick(item: T, mdl: String, p: String = "")
}
