/*
 * Supplies the activity's default ViewModelProvider.Factory, fetched from the activity on every
 * call.
 */
package com.elnonix.manga.task

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class TaskActFactoryLambda3(private val owner: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
