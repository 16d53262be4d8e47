/*
 * Holds a Lottie JsonReader option set for the keys "nm", "hd" and "it", so selectName returns 0,
 * 1 or 2 for them.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class PropertyKeys {
    public static final JsonReader.Options propertyKeys = JsonReader.Options.of("nm", "hd", "it");
}
