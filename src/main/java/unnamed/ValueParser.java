/*
 * Reads one value of type T from a JsonReader, given a scale.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public interface ValueParser<T> {
    T parse(JsonReader reader, float scale);
}
