/*
 * Function object that yields CreationExtras for building view models scoped to an activity.
 */
package com.elnonix.manga.main

import androidx.lifecycle.viewmodel.CreationExtras

class MainActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val viewModelStoreOwner: androidx.activity.ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer means the activity's default extras are used instead.
        return extrasProducer?.invoke() ?: viewModelStoreOwner.defaultViewModelCreationExtras
    }
}
