/*
 * Reward record of three Long counters, each defaulting to 0, read through its @JsonClass adapter.
 * toString prints only these three values.
 */
package com.elnonix.manga.model.detail

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelReward(
        val sortIndex: Long = 0,
        val score: Long = 0,
        val userCount: Long = 0
) : BaseModel(0) {
    override fun toString(): String {
        return "ModelReward(sortIndex=$sortIndex, score=$score, userCount=$userCount)"
    }
}
