/*
 * Wraps an activity as a zero-argument function that returns that activity's view model store
 * whenever it is invoked.
 */
package com.elnonix.manga.task

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/** Supplies the activity's own view model store. */
class TaskActViewModelStore(
    private val thisViewModels: ComponentActivity,
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    /**
     * Reads the property on each call and keeps no copy in this class.
     */
    override fun invoke(): ViewModelStore = thisViewModels.viewModelStore
}
