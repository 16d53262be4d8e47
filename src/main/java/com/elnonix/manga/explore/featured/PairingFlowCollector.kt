/*
 * Forwards each list paired with its elements' toString values joined by semicolons, so [1, null]
 * becomes "1;null".
 */
package com.elnonix.manga.explore.featured

import kotlinx.coroutines.flow.FlowCollector

class PairingFlowCollector(
    private val downstream: FlowCollector<Pair<List<Any?>, String>>
) : FlowCollector<List<Any?>> {
    override suspend fun emit(value: List<Any?>) {
        downstream.emit(
            Pair(
                value,
                value.joinToString(";") { it.toString() }
            )
        )
    }
}
