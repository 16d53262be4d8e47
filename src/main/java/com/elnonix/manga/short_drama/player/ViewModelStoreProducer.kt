/*
 * Returns the activity's ViewModelStore, so the view models live and are cleared with this
 * activity.
 */
package com.elnonix.manga.short_drama.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val thisViewModels: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
