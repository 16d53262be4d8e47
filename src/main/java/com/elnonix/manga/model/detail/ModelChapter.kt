/*
 * Describes one chapter: its id and index, display fields, comment count and update time, the
 * limit, pay and paid flags, prices, discount fields, plus status and several counters.
 * isPayNumFlagSet tests a single bit of payNum. equals, hashCode and toString cover all twenty
 * properties, so chapters with the same values are equal and hash alike. chapterId is the only
 * parameter without a default and must always be passed.
 */
package com.elnonix.manga.model.detail

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * @property chapterId 章节ID
 * @property index 章节索引
 * @property isLimit 是否是限制章节
 * @property isPay 是否是需要购买的章节
 * @property isPaid 是否支付过章节
 * @property discountType 折扣类型
 * @property discountContent 折扣内容
 */
@JsonClass(generateAdapter = true)
class ModelChapter(
    val chapterId: String?,
    val index: Int = 1,
    val name: String? = "",
    val cpNameInfo: String? = "",
    val cover: String? = "",
    val commentCount: Long? = 0L,
    val updateTime: Long = 0L,
    val isLimit: Boolean = false,
    val isPay: Boolean = false,
    val isPaid: Boolean = false,
    val priceGoods: Float? = 1f,
    val priceGiftGoods: Float? = 1f,
    val discountType: Int = 0,
    val discountContent: String? = "",
    val limitIcon: String? = "",
    val isPlusCp: Boolean = false,
    val plusTime: Long = 0L,
    val payNum: Int = 0,
    val waitFreeNum: Int = 0,
    val dailyfreeStatus: Int = 0
): BaseModel(0) {

    // Checks bit 0x400 of payNum.
    fun isPayNumFlagSet(): Boolean {
        // Masks payNum with 1024 and compares to it, so other bits do not matter: 1025 gives 1024
        // and true, 1023 gives 0 and false, and -1 also gives true.
        return (payNum and 0x400) == 0x400
    }

    /**
     * Returns false at the first differing field; keep this list in step with hashCode when adding
     * a property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ModelChapter) return false

        if (chapterId != other.chapterId) return false
        if (index != other.index) return false
        if (name != other.name) return false
        if (cpNameInfo != other.cpNameInfo) return false
        if (cover != other.cover) return false
        if (commentCount != other.commentCount) return false
        if (updateTime != other.updateTime) return false
        if (isLimit != other.isLimit) return false
        if (isPay != other.isPay) return false
        if (isPaid != other.isPaid) return false
        if (priceGoods != other.priceGoods) return false
        if (priceGiftGoods != other.priceGiftGoods) return false
        if (discountType != other.discountType) return false
        if (discountContent != other.discountContent) return false
        if (limitIcon != other.limitIcon) return false
        if (isPlusCp != other.isPlusCp) return false
        if (plusTime != other.plusTime) return false
        if (payNum != other.payNum) return false
        if (waitFreeNum != other.waitFreeNum) return false
        if (dailyfreeStatus != other.dailyfreeStatus) return false

        return true
    }

    /**
     * Uses the same fields in the same order as equals, multiplying by 31 before adding each one;
     * null adds 0, Boolean, Long and Float fields add their own hashCode, Int fields add their
     * value, and overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = chapterId?.hashCode() ?: 0
        result = 31 * result + index
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (cpNameInfo?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (commentCount?.hashCode() ?: 0)
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + isLimit.hashCode()
        result = 31 * result + isPay.hashCode()
        result = 31 * result + isPaid.hashCode()
        result = 31 * result + (priceGoods?.hashCode() ?: 0)
        result = 31 * result + (priceGiftGoods?.hashCode() ?: 0)
        result = 31 * result + discountType
        result = 31 * result + (discountContent?.hashCode() ?: 0)
        result = 31 * result + (limitIcon?.hashCode() ?: 0)
        result = 31 * result + isPlusCp.hashCode()
        result = 31 * result + plusTime.hashCode()
        result = 31 * result + payNum
        result = 31 * result + waitFreeNum
        result = 31 * result + dailyfreeStatus
        return result
    }

    /**
     * Lists every property by name; strings appear without quotes, so a null and the text "null"
     * print the same.
     */
    override fun toString(): String {
        return "ModelChapter(chapterId=$chapterId, index=$index, name=$name, cpNameInfo=$cpNameInfo, cover=$cover," +
                " commentCount=$commentCount, updateTime=$updateTime, isLimit=$isLimit, isPay=$isPay, isPaid=$isPaid," +
                " priceGoods=$priceGoods, priceGiftGoods=$priceGiftGoods, discountType=$discountType, discountContent=$discountContent," +
                " limitIcon=$limitIcon, isPlusCp=$isPlusCp, plusTime=$plusTime, payNum=$payNum, waitFreeNum=$waitFreeNum, dailyfreeStatus=$dailyfreeStatus)"
    }


}
