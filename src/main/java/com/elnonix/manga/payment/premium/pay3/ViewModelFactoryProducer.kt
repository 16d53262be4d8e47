/*
 * Each call returns the activity's default ViewModel factory, so the factory is looked up only
 * when it is needed.
 */
package com.elnonix.manga.payment.premium.pay3

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : (() -> ViewModelProvider.Factory) {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
