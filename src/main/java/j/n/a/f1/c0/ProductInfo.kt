package j.n.a.f1.c0

import com.elnonix.manga.libbase.payment.ModelPurchaseBase

/**
 * A product of the older recharge, subscription and discount-gift screens as the server's JSON gives
 * it (Gson; the field names are the JSON keys), with the Google Play details that the billing
 * presenter attaches ([skuDetails], from [ModelPurchaseBase]): a gems top-up (gems, coins, the
 * extra gems of an offer in [activityGems], which the screen sets to 0 once given, the
 * [originalGems] of a first top-up), a subscription plan (sku, subscribeType, subscribeText) or a
 * discount gift pack (title, info, cover and its [gifts]).
 */
open class ProductInfo(
    var productId: String? = null,
    var sku: String? = null,
    var name: String? = null,
    var title: String? = null,
    var label: String? = null,
    var cover: String? = null,
    var info: String? = null,
    var price: Float = 0f,
    var coins: Float = 0f,
    var gems: Float = 0f,
    var activityGems: Float = 0f,
    var originalGems: Float = 0f,
    var goodsCount: Float = 0f,
    var bonusCount: Float = 0f,
    var subscribeType: Int = 0,
    var subscribeText: String? = null,
    var gifts: List<Gift>? = null
) : ModelPurchaseBase() {

    /** One box of a gift pack: its [type] (3 counts hours), the [amount] shown and its help text. */
    data class Gift(
        val type: Int = 0,
        val amount: String? = null,
        val title: String? = null,
        val content: String? = null
    )
}
