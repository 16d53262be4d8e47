package com.elnonix.manga.explore.featured

import unnamed.BaseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Kotlin defaults apply only when an argument is omitted, so an explicit null still leaves
 * plateTitle, detailList, subPlateTitle and tabList null. The generated equals, hashCode and copy also
 * cover type4ItemStartPos and isLastLine.
 */
@JsonClass(generateAdapter = true)
data class ModelTemplate(
    var plateId: Int = 0,
    var plateTitle: MutableList<String>? = mutableListOf(),
    val plateTitleEnable: Boolean = false,
    var discoveryPageTemplate: Int = 0,
    var ranksNumber: ModelRanksNumber? = null,
    var pictureSize: ModelPictureSize? = null,
    val displayElements: List<ModelDisplayElements>? = null,
    var displayElementMaps: Map<Int, ModelDisplayElements>? = null,
    val entranceCopy: String? = "",
    val secondaryPageEntry: Boolean = false,
    val secondaryPageTemplate: Int = 0,
    @Json(name = "list")
    var detailList: MutableList<ModelTemplateDetail>? = mutableListOf(),
    val spacing: Int = 0,
    val sourceType: Int = 0,
    var moreLink: ModelLink? = null,
    var subPlateTitleEnable: Boolean = false,
    val subPlateTitle: MutableList<String>? = mutableListOf(),
    val specialTagObj: ModelSpecialTagObj? = null,
    val secondTagObj: ModelSecondTagObj? = null,
    var waitfreeTagEnable: Boolean = false,
    val tabList: MutableList<String>? = mutableListOf(),
    val serverDataType: Int = 0,
    val isGrayEdge: Boolean = false,
    // 每一条流中的第一个item的pos
    @Json(ignore = true)
    var type4ItemStartPos: Int = 0,
    @Json(ignore = true)
    var isLastLine: Boolean = false,
) : BaseModel(0) {
    /** Whether the plate's template-9 books show their rank-shift mark (JSON "showRankShift"). */
    var showRankShift: Boolean = false
}
