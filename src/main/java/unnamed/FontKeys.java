/*
 * Lottie JsonReader options that match the four font keys by index, 0 to 3.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class FontKeys {
    public static final JsonReader.Options FONT_KEYS;

    static {
        FONT_KEYS = JsonReader.Options.of(new String[]{"fFamily", "fName", "fStyle", "ascent"});
    }
}
