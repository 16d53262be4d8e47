package com.elnonix.libstyle.rolling_text.strategy

/** The way a character of [com.elnonix.libstyle.rolling_text.RollingTextView] rolls to its new value. */
enum class Direction {
    SCROLL_UP,
    SCROLL_DOWN
}
