/*
 * Wraps a list flow so each list is emitted downstream together with its string key from
 * PairingFlowCollector.
 */
package com.elnonix.manga.explore.featured

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappingFlow(
    private val upstream: Flow<List<Any?>>
) : Flow<Pair<List<Any?>, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<Any?>, String>>) {
        upstream.collect(PairingFlowCollector(collector))
    }
}
