package com.elnonix.manga.main

import unnamed.ObjectSupplier
import unnamed.OrderedMapHolder

class MainActivityExtrasProducer(
    private val extrasProducer: ObjectSupplier<OrderedMapHolder>?,
    private val viewModelStoreOwner: androidx.activity.a,
) : ObjectSupplier<OrderedMapHolder> {
    override fun invoke(): OrderedMapHolder {
        // The owner's default extras apply only when no producer is given or it returns null.
        return extrasProducer?.invoke() ?: viewModelStoreOwner.defaultViewModelCreationExtras
    }
}
