package io.privonor.internal.lifecycle

/**
 * Only two states: the app is either foreground or background.
 */
internal enum class AppState {
    FOREGROUND,
    BACKGROUND
}
