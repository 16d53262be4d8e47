/*
 * Readable byte stream that fills a Buffer2 sink and exposes a timeout; it must be closed after
 * use.
 */
package unnamed;

import java.io.Closeable;

public interface Source extends Closeable {
	long read(Buffer2 sink, long byteCount);
	Timeout timeout();
}
