/*
 * Builds a Locale from a language tag by delegating to Locale.forLanguageTag.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleParser {
    public static Locale parseLocale(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }
}
