/*
 * Delegates to LocaleList.forLanguageTags to build a LocaleList from a comma-separated tag string.
 */
package unnamed;

import android.os.LocaleList;

public abstract class LocaleListUtils {
    public static LocaleList forLanguageTags(String languageTags) {
        return LocaleList.forLanguageTags(languageTags);
    }
}
