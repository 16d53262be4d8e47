/*
 * Holds a NONE constant of 0 and nullIfEmpty, which turns null or a zero-length string into null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public abstract class StringUtils {

    public static final int NONE;

    static {
        NONE = 0;
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    public static String nullIfEmpty(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }
}
