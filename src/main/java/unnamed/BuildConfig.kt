package unnamed

/**
 * Build-time constants of the app.
 */
object BuildConfig {
    /**
     * The preferences file of ServerPrefs, the server-given settings that are not kept per
     * language (the per-language ones are "server_en", "server_es", ...).
     */
    const val PREFS_NAME = "server"
}
