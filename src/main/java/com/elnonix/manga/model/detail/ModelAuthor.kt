/*
 * Holds one author's id, name, cover, type and describetion, read from JSON by
 * ModelAuthorJsonAdapter, with equals, hashCode and toString based on exactly those five
 * properties.
 */
package com.elnonix.manga.model.detail

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * 作者信息model
 */
@JsonClass(generateAdapter = true)
class ModelAuthor(
    val id: String? = "",
    val name: String? = "",
    val cover: String? = "",
    val type: Int = 0,
    val describetion: String? = ""
): BaseModel(0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ModelAuthor) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (cover != other.cover) return false
        if (type != other.type) return false
        if (describetion != other.describetion) return false

        return true
    }

    /**
     * Folds the five properties with multiplier 31, counting null as 0, so equal authors hash
     * alike; with all strings null and type 2 the result goes 0, 0, 0, then 2, then 31*2+0 = 62.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (describetion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ModelAuthor(id=$id, name=$name, cover=$cover, type=$type, describetion=$describetion)"
    }


}
