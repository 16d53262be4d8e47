/*
 * Click action for a discount gift buy button. When invoked, it takes the DiscountGiftActivity
 * from the holder's target. It then starts the purchase coroutine for the captured product and
 * productId on IoDispatcher.dispatcher.
 */
package com.elnonix.manga.payment.discount_gift;

import com.elnonix.manga.libbase.payment.ModelProduct;

import kotlinx.coroutines.Dispatchers;
import unnamed.UnitValue;
import unnamed.ValueTransform;
import unnamed.ViewHelper;

public final class DiscountGiftBuyAction implements ValueTransform {
    public final ViewHelper holder;
    public final ModelProduct product;
    public final String productId;

    public DiscountGiftBuyAction(ViewHelper holder, ModelProduct product, String productId) {
        this.holder = holder;
        this.product = product;
        this.productId = productId;
    }

    @Override
    public final Object invoke(Object view) {
        ViewHelper holder = this.holder;
        // A null holder makes the click do nothing, and the result is still UnitValue.INSTANCE.
        if (holder != null) {
            // holder.target must be a DiscountGiftActivity, or the cast throws ClassCastException.
            final DiscountGiftActivity activity = (DiscountGiftActivity) holder.target;
            activity.launch(IoDispatcher.dispatcher, new DiscountGiftActivity$setListener$2$onBtnClick$1(activity, product, productId, null));
        }
        return UnitValue.INSTANCE;
    }
}
