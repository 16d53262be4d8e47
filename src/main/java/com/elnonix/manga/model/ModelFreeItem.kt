package com.elnonix.manga.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so {} is valid input. type and favorites are var and can change
 * after parsing.
 */
@JsonClass(generateAdapter = true)
data class ModelFreeItem(
    val cover: String? = "",
    val name: String? = "",
    var type: Int = 0,
    val traitInfoStr: String? = "",
    var favorites: Boolean = false,
    val authorName: String? = "",
    val mangaId: String? = "",
    val totalGoods: Float = 0f,
    val endTime: Long = 0
) : BaseModel() {
    /**
     * The older free list's rows (activities/free, activities/more): a section header carries the
     * section's [title] and its id as [order] (1 to 3); a book of the section carries 10 times that id.
     */
    var order: Int = 0
    var title: String? = null
    val description: String? get() = traitInfoStr
    val author: String? get() = authorName
    var isSubscribe: Boolean
        get() = favorites
        set(value) { favorites = value }
    fun type() = order
    fun title() = title ?: name
    fun cover() = cover ?: ""
    fun description() = traitInfoStr
    fun count() = totalGoods
    fun id() = mangaId
}
