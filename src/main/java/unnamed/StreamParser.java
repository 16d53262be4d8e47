/*
 * Parses an InputStream into an object and lets read errors escape as IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface StreamParser {
    Object parse(InputStream input) throws IOException;
}
