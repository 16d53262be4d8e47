package unnamed;

import java.io.Closeable;

/**
 * Byte source read by absolute position and closed through Closeable.
 */
public interface RandomAccessSource extends Closeable {
  byte read(int position);
  int read(int position, byte[] buffer, int index, int length);

  int size();
  boolean isClosed();
}
