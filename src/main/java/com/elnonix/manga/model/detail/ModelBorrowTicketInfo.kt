/*
 * Holds a borrow state, payCps, time and an optional list of ModelBorrowTicketBarInfo entries,
 * with equals, hashCode and toString over those four properties.
 */
package com.elnonix.manga.model.detail

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModelBorrowTicketInfo(
    val state: Boolean = false,
    val payCps: Int = 0,
    val time: Long = 0L,
    val list: MutableList<ModelBorrowTicketBarInfo>?
): BaseModel(0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ModelBorrowTicketInfo) return false

        if (state != other.state) return false
        if (payCps != other.payCps) return false
        if (time != other.time) return false
        // Delegates to the list's equals, so two lists match only when they hold equal elements in
        // the same order; null equals only null.
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + payCps
        result = 31 * result + time.hashCode()
        result = 31 * result + (list?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ModelBorrowTicketInfo(state=$state, payCps=$payCps, time=$time, list=$list)"
    }


}
