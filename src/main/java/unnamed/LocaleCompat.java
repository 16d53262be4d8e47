/*
 * Static helpers that move locale lists between Configuration, LocaleList and LocaleListCompat by
 * converting them to language-tag strings and back.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;
import androidx.core.os.LocaleListCompat;

public abstract class LocaleCompat {

    public static void syncLocales(
            Configuration originalConfig,
            Configuration currentConfig,
            Configuration newConfig) {
        LocaleList originalLocales = originalConfig.getLocales();
        LocaleList currentLocales = currentConfig.getLocales();
        // newConfig is changed only when the current locales differ from the original ones; when
        // they are equal, newConfig is left as it is.
        if (!originalLocales.equals(currentLocales)) {
            newConfig.setLocales(currentLocales);
            // The single locale field is copied as well, so it stays in step with the list.
            newConfig.locale = currentConfig.locale;
        }
    }

    public static LocaleListCompat getLocaleFromConfiguration(Configuration configuration) {
        return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(LocaleListCompat currentLocales) {
        // Changes the process-wide default locale list, not only one Configuration.
        LocaleList.setDefault(LocaleList.forLanguageTags(currentLocales.toLanguageTags()));
    }

    public static void applyLocales(Configuration configuration, LocaleListCompat locales) {
        configuration.setLocales(LocaleList.forLanguageTags(locales.toLanguageTags()));
    }
}
