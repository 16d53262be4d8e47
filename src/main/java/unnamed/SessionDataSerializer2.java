/*
 * DataStore serializer that stores SessionData as UTF-8 JSON in the default JSON format. readFrom
 * decodes the whole stream, writeTo encodes one value to bytes, and getDefaultValue builds a new
 * value from the session source.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SessionDataSerializer2 implements DataSerializer {
    public final SessionSource sessionSource;

    public SessionDataSerializer2(SessionSource sessionSource) {
        this.sessionSource = sessionSource;
    }

    @Override
    public final Object getDefaultValue() {
        // DataStore uses this when nothing is stored yet. It is built from
        // sessionSource.generate(null) with the other two fields null.
        return new SessionData(this.sessionSource.generate(null), null, null);
    }

    @Override
    public final Object readFrom(InputStream inputStream, Continuation2 continuation2) throws CorruptionException {
        try {
            JsonFormat json = JsonFormat.DEFAULT;
            // The whole stream is read into memory before it is decoded.
            String text = new String(DialogBuilder.readBytes(inputStream), Charsets.UTF_8);
            return (SessionData) json.decode(SessionData.Companion.serializer(), text);
        } catch (Exception e) {
            throw new CorruptionException("Cannot parse session data", e);
        }
    }

    @Override
    public final Object writeTo(Object obj, OutputStream outputStream, Continuation2 continuation2) throws IOException {
        SessionData sessionData = (SessionData) obj;
        String encoded = JsonFormat.DEFAULT.encode(SessionData.Companion.serializer(), sessionData);
        byte[] bytes = encoded.getBytes(Charsets.UTF_8);
        ((WrappedOutputStream) outputStream).delegate.write(bytes);
        return UnitValue.INSTANCE;
    }
}
