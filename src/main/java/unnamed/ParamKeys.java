/*
 * Prebuilt JSON key options; a reader's matched index follows this key order.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class ParamKeys {
  public static final JsonReader.Options keys =
      JsonReader.Options.of("nm", "p", "s", "hd", "d");
}
