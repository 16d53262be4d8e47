package com.elnonix.manga.libbase.util

/** The number, size and date texts under the name some screens use: one class, [ab.NumberFormatter]. */
typealias FormatUtils = ab.NumberFormatter
