/*
 * Holds an id, name and url, with equality and hashing over exactly those three fields and a
 * Moshi-generated adapter requested by the annotation.
 */
package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModelConspicuousArea(
    val id: Int = 0,
    val name: String? = "",
    val url: String? = ""
) : BaseModel() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelConspicuousArea) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        // Example: id 1 with null name and url hashes to 31 and then 961, consistent with equals,
        // which treats two nulls as equal.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ModelConspicuousArea(id=$id, name=$name, url=$url)"
    }
}
