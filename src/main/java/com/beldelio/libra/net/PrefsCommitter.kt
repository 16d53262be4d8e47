package com.beldelio.libra.net

import kotlinx.coroutines.CoroutineScope

internal class PrefsCommitter(private val settings: ExperimentRepository) : suspend (CoroutineScope) -> Unit {

    /** Runs as the body of the coroutine that ActivityTracker launches. */
    override suspend fun invoke(scope: CoroutineScope) = commit()

    /**
     * Only commits the edits already on the repository's editor; nothing new is written here.
     */
    fun commit() {
        val editor = settings.prefsEditor.value
        editor.commit()
    }
}
