/*
 * Holds the content of a push, with a default for each of its five constructor fields and a num
 * set after construction. The msg and code fields that ModelPushContentJsonAdapter also sets are
 * not declared here, so they come from APIModel.
 */
package com.elnonix.manga.libbase.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModelPushContent(
    @Json(name = "type")
    val type: Int = 5,
    @Json(name = "val")
    val `val`: String? = "",
    @Json(name = "appType")
    val appType: Int? = -1,
    @Json(name = "sourceType")
    var sourceType: Int? = 57,
    @Json(name = "analyticsLabel")
    val analyticsLabel: String? = ""
) : APIModel() {
    /**
     * The discount (type 6) or coupon (type 10) id a push carries; null when it has none.
     */
    @Json(name = "num")
    var num: Int? = null

    /**
     * num and the inherited msg and code take no part, so two pushes that differ only in them are
     * equal and hash the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelPushContent) return false

        if (type != other.type) return false
        if (`val` != other.`val`) return false
        if (appType != other.appType) return false
        if (sourceType != other.sourceType) return false
        if (analyticsLabel != other.analyticsLabel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Each nullable field counts as 0 when it is null.
        result = 31 * result + (`val`?.hashCode() ?: 0)
        result = 31 * result + (appType?.hashCode() ?: 0)
        result = 31 * result + (sourceType?.hashCode() ?: 0)
        result = 31 * result + (analyticsLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ModelPushContent(type=$type, val=${`val`}," +
                " appType=$appType, sourceType=$sourceType, analyticsLabel=$analyticsLabel)"
    }

}
