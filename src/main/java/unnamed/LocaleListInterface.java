/*
 * A read-only ordered list of locales with index access and language-tag output.
 */
package unnamed;

import java.util.Locale;

public interface LocaleListInterface {
    int size();

    Locale get(int index);

    boolean isEmpty();

    String toLanguageTags();

    Object getLocaleList();
}
