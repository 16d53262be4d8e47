package unnamed

import kotlin.jvm.internal.Ref

/**
 * Stores each visited element into [continuations] at the running [index].
 */
class ContinuationCollector(
    val continuations: Array<CoroutineContext2>,
    val index: Ref.IntRef
) : PairFunction<Unit, CoroutineElement, Unit> {

    override fun invoke(
        x: Unit,
        element: CoroutineElement
    ) {
        // Writes at the current index, then advances it. The array must hold every visited
        // element, or this throws ArrayIndexOutOfBoundsException.
        continuations[index.element++] = element
    }
}
