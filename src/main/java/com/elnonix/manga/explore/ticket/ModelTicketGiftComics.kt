/*
 * Holds one gift comic record parsed from JSON, with every field defaulted so a partial record
 * still builds, plus a mutable received flag that markReceived sets.
 */
package com.elnonix.manga.explore.ticket

import com.squareup.moshi.JsonClass

import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelTicketGiftComics(
    var name: String = "",
    var cover: String = "",
    var bookId: String = "",
    var category: String = "",
    var info: String = "",
    var tickets: Int = 0,
    var isReceived: Boolean = false,
    var publishTime: Long = 0,
    var endTime: Long = 0,
    var id: String = ""
) : BaseModel() {

    // The argument is ignored; the gift is always marked as received.
    fun markReceived(complete: Boolean) {
        isReceived = true
    }
}
