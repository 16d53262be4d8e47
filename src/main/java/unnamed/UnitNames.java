/*
 * Holds one JsonReader.Options built once from the names "nm", "mm" and "hd".
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class UnitNames {

    public static final JsonReader.Options NAMES;

    static {
        NAMES = JsonReader.Options.of("nm", "mm", "hd");
    }
}
