/*
 * A Moshi-serialized model holding a title and a list of ModelPremiumPageInfo entries. Equality,
 * hashing and toString use only these two fields, so the inherited code and msg never affect them.
 */
package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
class ModelPremiumPageItem2(
    val title: String = "",
    val list: MutableList<ModelPremiumPageInfo> = mutableListOf(),
) : APIModel() {
    override fun toString(): String {
        return "ModelPremiumPageItem2(title=$title, list=$list)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is ModelPremiumPageItem2)
            return false

        if (title != other.title)
            return false
        if (list != other.list)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // This combines the same two fields that equals compares, so equal objects always hash
        // alike.
        result = 31 * result + list.hashCode()
        return result
    }
}
