/*
 * Describes one channel-list item as read by Moshi. Every property has a default, so a key missing
 * from the JSON keeps that default, and BaseModel receives 0.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelChannelMore(
    val secondaryPageTemplate: Int = 0,
    val picture: String? = "",
    val img: String? = "",
    val type: Int = 0,
    val linkContent: String? = "",
    val linkVal: String? ="",
    val mainTitle:String? = "",
    val category:List<String>?= null,
    val bookTrait:String? = "",
    val plateTitle:String? = ""
) : BaseModel(0)
