package io.privonor.executor

/** The scope's one-thread cpu executor. */
object SingleThreadType : JoExecutor.Type() {
    override fun toString() = "cpu"
}

/** The scope's multi-thread io executor. */
object MultiThreadType : JoExecutor.Type() {
    override fun toString() = "io"
}

/** An executor known by its [label]. */
data class NamedType(val label: String) : JoExecutor.Type() {
    override fun toString() = label
}
