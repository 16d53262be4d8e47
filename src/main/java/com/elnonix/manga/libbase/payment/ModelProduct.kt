/*
 * Holds one purchasable product as the server describes it, plus a ProductDetails slot
 * (skuDetails) that is kept out of JSON. It extends ModelPurchaseBase. The inherited id, type,
 * bnotes, goods and sales are not constructor parameters here, so ModelProductJsonAdapter assigns
 * them after construction. equals, hashCode and toString are written out by hand over the
 * constructor properties.
 */
package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.ProductDetails
import unnamed.ApiUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The defaults matter because ModelProductJsonAdapter falls back to them for every key missing
 * from the JSON. For example, a product without "multiple" gets 1f and one without "name" gets an
 * empty string, while an explicit JSON null for name stays null.
 */
@JsonClass(generateAdapter = true)
class ModelProduct(
    @Json(ignore = true)
    override var skuDetails: ProductDetails? = null,
    val useType: Int = 0,
    var name: String? = "",
    var firstGift: Float = 0f,
    val notes: String? = "",
    val button: String? = "",
    val giftBag: List<ModelPremiumGift>? = null,
    val goodsId: String? = "",
    val cover: String? = "",
    val tag: String? = "",
    val info: String? = "",
    val multiple: Float? = 1f,
    val price: Float = 0.0f,
    val costPrice: Float? = 0f,
    val list: List<ModelDiscountGiftInfo>? = null,
    val firstGiftRatio: Float = 0f,
    val redoGift: Float = 0f
) : ModelPurchaseBase() {
    /**
     * Compares all seventeen constructor properties, skuDetails included. The inherited id, type,
     * bnotes, goods and sales are left out, so two products that differ only there are equal. The
     * non-null floats go through compareTo, under which NaN matches NaN and 0.0 differs from -0.0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelProduct) return false
        return skuDetails == other.skuDetails &&
            useType == other.useType &&
            name == other.name &&
            firstGift.compareTo(other.firstGift) == 0 &&
            notes == other.notes &&
            button == other.button &&
            giftBag == other.giftBag &&
            goodsId == other.goodsId &&
            cover == other.cover &&
            tag == other.tag &&
            info == other.info &&
            multiple == other.multiple &&
            price.compareTo(other.price) == 0 &&
            costPrice == other.costPrice &&
            list == other.list &&
            firstGiftRatio.compareTo(other.firstGiftRatio) == 0 &&
            redoGift.compareTo(other.redoGift) == 0
    }

    /**
     * Folds the same seventeen properties as equals, in the same order, multiplying by 31 between
     * steps; a null property adds 0. A property added to equals has to be folded in here too, so
     * that equal products keep equal hashes.
     */
    override fun hashCode(): Int {
        var result = skuDetails?.hashCode() ?: 0
        result = (result * 31 + useType) * 31
        result = (result + (name?.hashCode() ?: 0)) * 31
        result = ApiUtils.hashFloatCombine(firstGift, result, 31)
        result = (result + (notes?.hashCode() ?: 0)) * 31
        result = (result + (button?.hashCode() ?: 0)) * 31
        result = (result + (giftBag?.hashCode() ?: 0)) * 31
        result = (result + (goodsId?.hashCode() ?: 0)) * 31
        result = (result + (cover?.hashCode() ?: 0)) * 31
        result = (result + (tag?.hashCode() ?: 0)) * 31
        result = (result + (info?.hashCode() ?: 0)) * 31
        result = (result + (multiple?.hashCode() ?: 0)) * 31
        result = ApiUtils.hashFloatCombine(price, result, 31)
        result = (result + (costPrice?.hashCode() ?: 0)) * 31
        result = (result + (list?.hashCode() ?: 0)) * 31
        result = ApiUtils.hashFloatCombine(firstGiftRatio, result, 31)
        return redoGift.hashCode() + result
    }

    /**
     * Lists only the constructor properties; the inherited fields do not appear.
     */
    override fun toString(): String {
        return "ModelProduct(skuDetails=$skuDetails, useType=$useType, name=$name, " +
            "firstGift=$firstGift, notes=$notes, button=$button, giftBag=$giftBag, " +
            "goodsId=$goodsId, cover=$cover, tag=$tag, info=$info, multiple=$multiple, " +
            "price=$price, costPrice=$costPrice, list=$list, firstGiftRatio=$firstGiftRatio, " +
            "redoGift=$redoGift)"
    }
}
