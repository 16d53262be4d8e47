/*
 * Implements LocaleListInterface by passing every call to a wrapped android.os.LocaleList; equals
 * and hashCode both use the wrapped list, so wrappers of equal lists compare equal.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListInterface {

    public final LocaleList localeList;

    public LocaleListWrapper(Object localeList) {
        // The argument is cast, so anything but a LocaleList throws ClassCastException here.
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public final String toLanguageTags() {
        return localeList.toLanguageTags();
    }

    @Override
    public final boolean equals(Object obj) {
        // The argument is cast to LocaleListInterface and its raw list compared, so any other type
        // throws ClassCastException.
        return localeList.equals(((LocaleListInterface) obj).getLocaleList());
    }

    @Override
    public final Locale get(int n) {
        return localeList.get(n);
    }

    @Override
    public final Object getLocaleList() {
        return localeList;
    }

    @Override
    public final int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return localeList.isEmpty();
    }

    @Override
    public final int size() {
        return localeList.size();
    }

    @Override
    public final String toString() {
        return localeList.toString();
    }
}
