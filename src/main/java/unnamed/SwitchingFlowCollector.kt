package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Forwards the source flow through one of two collectors, chosen by mode
class SwitchingFlowCollector(
    private val source: UpstreamFlow,
    private val mode: Int,
) : Flow<Any?> {

    /**
     * Mode 0 gives its collector a fresh IntRef on every collect call, so separate collections
     * never share that state.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                val ref = Ref.IntRef()
                source.collect(kotlinx.coroutines.flow.j(ref, collector))
            }
            else -> source.collect(kotlinx.coroutines.flow.s(collector))
        }
    }
}
