/*
 * Copies an input stream to an output stream through a 16384-byte buffer borrowed from a shared
 * pool for the length of one copy.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PooledStreamCopier {
    public final int bufferSize;
    public final TaskListenerBase bufferPool;

    public PooledStreamCopier(TaskListenerBase bufferPool) {
        ContinuationResumer.checkArgument(true);
        this.bufferSize = 16384;
        this.bufferPool = bufferPool;
    }

    public final void copy(InputStream from, OutputStream to) throws IOException {
        TaskListenerBase pool = bufferPool;
        int size = bufferSize;
        // The buffer goes back to the pool in finally, even when read or write throws. The streams
        // are neither flushed nor closed here.
        byte[] buffer = (byte[]) pool.get(size);
        try {
            while (true) {
                // Only the n bytes just read are written, since a read may fill part of the
                // buffer; -1 marks the end of input.
                int n = from.read(buffer, 0, size);
                if (n == -1) {
                    break;
                } else {
                    to.write(buffer, 0, n);
                }
            }
        } finally {
            pool.release(buffer);
        }
    }
}
