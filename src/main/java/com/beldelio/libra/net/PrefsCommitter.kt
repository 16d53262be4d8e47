package com.beldelio.libra.net

internal class PrefsCommitter(private val settings: ExperimentRepository) {
    /**
     * Only commits the edits already on the repository's editor; nothing new is written here.
     */
    fun commit() {
        val editor = settings.prefsEditor
        editor.commit()
    }
}
