package unnamed

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Crash reports through Firebase Crashlytics: custom keys that go with the next report, and
 * non-fatal exceptions.
 */
class CrashReporter private constructor() {

    /**
     * The Crashlytics instance; it needs the default FirebaseApp to be initialized.
     */
    val core: FirebaseCrashlytics
        get() = FirebaseCrashlytics.getInstance()

    fun setCustomKey(key: String, value: String) {
        core.setCustomKey(key, value)
    }

    fun recordException(throwable: Throwable) {
        core.recordException(throwable)
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
