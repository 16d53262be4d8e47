package com.elnonix.manga.libbase

/** The view, dialog and launch helpers under the name some screens use: one class, [ViewClickHelper]. */
typealias ClickUtil = ViewClickHelper
