/*
 * Holds a prebuilt five-key option set for the Lottie JSON reader.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class JsonKeys {
    public static final JsonReader.Options KEYS = JsonReader.Options.of(new String[]{"nm", "c", "o", "tr", "hd"});
}
