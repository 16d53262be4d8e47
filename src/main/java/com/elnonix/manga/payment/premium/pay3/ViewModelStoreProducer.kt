/*
 * Each call returns the activity's own ViewModel store, which scopes the ViewModels to that
 * activity.
 */
package com.elnonix.manga.payment.premium.pay3

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
