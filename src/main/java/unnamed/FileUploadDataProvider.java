/*
 * Feeds a Cronet upload from a FileChannel that ChannelProvider opens lazily on first use. Length,
 * reads and rewinds all go through openChannel, so whichever is called first opens the file.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class FileUploadDataProvider extends UploadDataProvider {
    public final ChannelProvider source;

    public final Object lock = new Object();
    public volatile FileChannel channel;

    public FileUploadDataProvider(final ChannelProvider source) {
        this.source = source;
    }

    @Override
    public void close() throws IOException {
        final FileChannel channel = this.channel;
        if (channel != null) {
            channel.close();
        }
    }

    /**
     * Double-checked locking on lock together with the volatile field means the source is opened
     * at most once, even when threads race.
     */
    public FileChannel openChannel() throws IOException {
        if (this.channel == null) {
            synchronized (this.lock) {
                if (this.channel == null) {
                    this.channel = this.source.openChannel();
                }
            }
        }

        return this.channel;
    }

    @Override
    public long getLength() throws IOException {
        return this.openChannel().size();
    }

    @Override
    public void read(final UploadDataSink sink, final ByteBuffer buffer) throws IOException {
        if (buffer.hasRemaining()) {
            final FileChannel channel = this.openChannel();

            int bytesRead = 0;

            // reads until some bytes arrive or the end of the file is reached
            while (bytesRead == 0) {
                // A read of 0 bytes loops again. A read of -1 stops, so at end of file the buffer
                // is handed back unchanged.
                final int read = channel.read(buffer);

                if (read == -1) {
                    break;
                }

                bytesRead += read;
            }

            // false tells Cronet that this is not a final chunk.
            sink.onReadSucceeded(false);
        } else {
            throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
        }
    }

    @Override
    public void rewind(final UploadDataSink sink) throws IOException {
        // Rewinding moves the shared channel back to byte 0, so the next read starts the upload
        // over.
        this.openChannel().position(0);
        sink.onRewindSucceeded();
    }
}
