/*
 * Returns the activity's ViewModelStore, so view models obtained through it live in that
 * activity's scope.
 */
package com.elnonix.manga.task

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class TaskActStoreLambda1(private val owner: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
