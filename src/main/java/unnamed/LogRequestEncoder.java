/*
 * Stateless singleton encoder that writes a batch's list of log requests as a single field named
 * logRequest through the FieldEncoder it receives as context.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements RecordMarker {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    public static final EncoderField logRequestKey = EncoderField.of("logRequest");

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        LogBatch batch = (LogBatch) obj;
        FieldEncoder encoder = (FieldEncoder) context;
        // The batch must be a SimpleLogBatch; any other LogBatch fails the cast.
        ArrayList list = ((SimpleLogBatch) batch).logRequests;
        encoder.add(logRequestKey, list);
    }
}
