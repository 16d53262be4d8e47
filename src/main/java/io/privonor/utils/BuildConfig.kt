package io.privonor.utils

/** Build settings of the SDK as built here (a release build). */
internal object BuildConfig {
    const val DEBUG: Boolean = false
}
