/*
 * Holds one comic offered as a ticket gift, parsed from JSON by a Moshi-generated adapter; absent
 * keys keep the defaults of empty, zero or false.
 */
package com.elnonix.manga.explore.channel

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
) : BaseModel()
