package base

/** A tap on a novel of a list: its id, the list's event module and the event's parameters. */
interface NovelClickListener<T> {
    fun onClick(item: T, mdl: String, p: String)
}
