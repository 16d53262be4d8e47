package unnamed

/** A task that takes nothing and returns nothing. */
typealias BlockFunction = () -> Unit
