/*
 * Builds WorkManager's configuration at app startup. Work runs on the shared AsyncExecutor, and
 * logging is at DEBUG when AppBuildConfig.BUILD_CONFIG parses to a positive number and at INFO
 * otherwise. It then returns the initialized instance.
 */
package com.elnonix.manga.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager
import shared.core.base.util.AppBuildConfig
import shared.core.base.util.executor.AsyncExecutor

class WorkManagerInitializer : Initializer<WorkManager> {
    override fun create(context: Context): WorkManager {
        val configuration = Configuration.Builder()
            .setExecutor(AsyncExecutor.executor)
            .setMinimumLoggingLevel(if (AppBuildConfig.BUILD_CONFIG.toInt() > 0) {
                Log.DEBUG
            } else {
                Log.INFO
            })
            .build()
        WorkManager.initialize(context, configuration)

        return WorkManager.getInstance(context)
    }

    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return arrayListOf()
    }
}
