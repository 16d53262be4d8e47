/*
 * Holds one manga update entry: an id, name, cover, last chapter name, a new flag and an optional
 * list of special tags, on top of BaseModel. Every parameter except mangaId has a default, so a
 * caller or the generated adapter can omit them.
 */
package com.elnonix.manga.model.update

import com.squareup.moshi.JsonClass
import com.elnonix.manga.model.featured.ModelSpecialTag
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
class ModelUpdate(
    val mangaId: String?,
    val name: String? = "",
    val cover: String? = "",
    val lastChapterName: String? = "",
    val isNew: Boolean = false,
    val specialTag: List<ModelSpecialTag>? = null
) : BaseModel() {

    override fun toString(): String {
        return "ModelUpdate(mangaId=$mangaId, name=$name, cover=$cover, lastChapterName=$lastChapterName, isNew=$isNew, specialTag=$specialTag)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelUpdate) return false

        if (mangaId != other.mangaId) return false
        if (name != other.name) return false
        if (cover != other.cover) return false
        if (lastChapterName != other.lastChapterName) return false
        if (isNew != other.isNew) return false
        if (specialTag != other.specialTag) return false

        return true
    }

    /**
     * Builds the hash in the same property order equals compares, with null properties adding 0
     * and isNew adding its Boolean hash.
     */
    override fun hashCode(): Int {
        var result = mangaId?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (lastChapterName?.hashCode() ?: 0)
        result = 31 * result + (isNew.hashCode())
        result = 31 * result + (specialTag?.hashCode() ?: 0)
        return result
    }
}
