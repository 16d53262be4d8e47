/*
 * Pairs a lookup key with fallback text for Localization lookups.
 */
package io.privonor.localization

data class LocalizationKey(
    val key: String,
    val defaultValue: String,
)
