package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Wraps the source flow in a collector chosen by mode; argument is its transform or table names
class FilteredFlowCollector(
    private val source: Flow<Any?>,
    private val argument: Any,
    private val mode: Int,
) : Flow<Any?> {

    /**
     * The argument must match the mode: a two-argument function for modes 0 and 1, and a String
     * array otherwise. A mismatch throws ClassCastException.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                // Fresh flag for each collect call.
                val ref = Ref.BooleanRef()
                source.collect(kotlinx.coroutines.flow.k(ref, collector, argument as Function2<Any?, Any?, Any?>))
            }
            1 -> source.collect(kotlinx.coroutines.flow.t(collector, argument as Function2<Any?, Any?, Any?>))
            else -> source.collect(androidx.room.b(collector, argument as Array<String>))
        }
    }
}
