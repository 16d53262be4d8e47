package io.privonor.logger

/** Receives the log items that pass a logger's level filter. */
fun interface LogListener {
    fun onLog(item: JoeLogger.LogItem)
}
