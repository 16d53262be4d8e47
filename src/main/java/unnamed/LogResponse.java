/*
 * Holds the wait time read from a JSON response's nextRequestWaitMillis field, with equality,
 * hashing and a string form based on that single number.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {

    public final long waitMillis;

    public LogResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    /**
     * Returns on the first nextRequestWaitMillis field, which may be a number or a numeric string,
     * skips other fields and never reads fields after the match; for example
     * {"a":1,"nextRequestWaitMillis":"3000"} gives 3000. An object without the field ends in
     * IOException.
     */
    public static LogResponse parse(BufferedReader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);

        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("nextRequestWaitMillis")) {
                    if (jsonReader.peek() != JsonToken.STRING) {
                        return new LogResponse(jsonReader.nextLong());
                    } else {
                        return new LogResponse(Long.parseLong(jsonReader.nextString()));
                    }
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Closing the JsonReader also closes the given reader, whether parsing returns or
            // throws.
            jsonReader.close();
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof LogResponse)) {
            return false;
        } else {
            LogResponse other = (LogResponse) object;
            return this.waitMillis == other.waitMillis;
        }
    }

    @Override
    public int hashCode() {
        long waitMillis = this.waitMillis;
        // Folds the high 32 bits into the low ones and then XORs in 1000003; for example,
        // waitMillis 5 gives 5 ^ 1000003 = 1000006.
        return (int) (waitMillis ^ waitMillis >>> 32) ^ 1000003;
    }

    @Override
    public String toString() {
        return CoroutineAndStringHelpers.appendLongAndToString(new StringBuilder("LogResponse{nextRequestWaitMillis="), this.waitMillis, "}");
    }
}
