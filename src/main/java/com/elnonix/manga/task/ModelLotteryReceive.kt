/*
 * Lottery claim result with totals, task and goods ids, version and server time, each defaulting
 * to zero; Moshi generates its adapter.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelLotteryReceive(
        var total: Int = 0,
        var count: Int = 0,
        var taskId: Long = 0L,
        var version: Long = 0L,
        var serverTime: Long = 0L,
        var goodsId: Long = 0L
) : APIModel()
