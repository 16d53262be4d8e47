/*
 * Holds one user's profile as read from JSON by ModelPersonalUserJsonAdapter, with a default for
 * every constructor field except userId and acId. vipLevel and role are body properties, so they
 * sit outside the constructor and are set after it. equals, hashCode and toString still cover them
 * along with all fourteen constructor fields.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ModelPersonalUser(
    val userId: String?,
    val acId: String?,
    val nickName: String? = "",
    val type: Int = 0,
    val cover: String? = "",
    val isVip: Boolean = false,
    val isLike: Boolean = false,
    val sex: Int = 0,
    val following: Long = 0,
    val followers: Long = 0,
    val privacy: Boolean = false,
    val privacyLike: Boolean = false,
    val plusIdentity: Int = 0,
    val describe: String? = ""
) : BaseModel(0) {
    /** The frame of the user's avatar (1 to 4, see VipFrameAdapter) and the badge after the name (1, 2; 3 none): read by
     * the adapter from "vipLevel" and "role" when the answer has them, else 0 (no frame, no badge). */
    var vipLevel: Int = 0
    var role: Int = 0

    /**
     * Compares fields one by one and returns false at the first difference; it checks the same
     * fields that hashCode folds in, so equal users hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelPersonalUser) return false

        if (userId != other.userId) return false
        if (acId != other.acId) return false
        if (nickName != other.nickName) return false
        if (type != other.type) return false
        if (cover != other.cover) return false
        if (isVip != other.isVip) return false
        if (isLike != other.isLike) return false
        if (sex != other.sex) return false
        if (following != other.following) return false
        if (followers != other.followers) return false
        if (privacy != other.privacy) return false
        if (privacyLike != other.privacyLike) return false
        if (plusIdentity != other.plusIdentity) return false
        if (describe != other.describe) return false
        if (vipLevel != other.vipLevel || role != other.role) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so a null userId, acId,
        // nickName, cover or describe is allowed here.
        var result = userId.hashCode()
        result = 31 * result + acId.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + type
        result = 31 * result + cover.hashCode()
        result = 31 * result + isVip.hashCode()
        result = 31 * result + isLike.hashCode()
        result = 31 * result + sex
        result = 31 * result + following.hashCode()
        result = 31 * result + followers.hashCode()
        result = 31 * result + privacy.hashCode()
        result = 31 * result + privacyLike.hashCode()
        result = 31 * result + plusIdentity
        result = 31 * result + describe.hashCode()
        // Folds in vipLevel and then role, the same as two separate 31 * result + steps: with
        // result 1, vipLevel 2 and role 3 it gives 31 * 33 + 3 = 1026. Setting either var after an
        // instance is stored as a hash key changes its hash.
        result = 31 * (31 * result + vipLevel) + role
        return result
    }

    override fun toString(): String {
        return "ModelPersonalUser(userId=$userId, acId=$acId, nickName=$nickName, type=$type, cover=$cover," +
                " isVip=$isVip, isLike=$isLike, sex=$sex, following=$following, followers=$followers," +
                " privacy=$privacy, privacyLike=$privacyLike, plusIdentity=$plusIdentity, describe=$describe, vipLevel=$vipLevel, role=$role)"
    }
}
