/*
 * Prebuilt Lottie JsonReader name tables: one matches six character fields, the other only shapes.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class ShapeAttributeKeys {

    /**
     * selectName returns the index in this order, so ch is 0 and data is 5.
     */
    public static final JsonReader.Options characterKeys = JsonReader.Options.of("ch", "size", "w", "style", "fFamily", "data");

    public static final JsonReader.Options dataKeys = JsonReader.Options.of("shapes");
}
