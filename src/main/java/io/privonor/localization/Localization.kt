/*
 * Returns the loaded text for a key, or the key's default when no content holds it.
 */
package io.privonor.localization

class Localization {
    private var content = mapOf<String, String>()

    fun localizedStringFor(key: LocalizationKey): String = content[key.key] ?: key.defaultValue

    fun updateContent(content: Map<String, String>) {
        this.content = content
    }
}
