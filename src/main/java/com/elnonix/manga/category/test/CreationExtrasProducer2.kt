/*
 * Provides the CreationExtras for ViewModel creation, taking the given producer first and the
 * owner's defaults second.
 */
package com.elnonix.manga.category.test

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** 创建扩展数据 */
class CreationExtrasProducer2(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is forced only when extrasProducer is null.
        return extrasProducer?.invoke()
            ?: ownerDelegate.value.let {
                // Any owner that is not a HasDefaultViewModelProviderFactory falls back to
                // CreationExtras.Empty.
                if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras
                else CreationExtras.Empty
            }
    }
}
