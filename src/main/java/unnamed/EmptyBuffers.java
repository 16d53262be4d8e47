package unnamed;

import java.nio.ByteBuffer;

/**
 * Holds a shared empty {@code byte[]} instance.
 */
public abstract class EmptyBuffers {

  /** An empty byte array. */
  public static final byte[] EMPTY_BYTES = new byte[0];

  static {
    // A zero-length array has no elements to change, so callers can share it.
    ByteBuffer.wrap(EMPTY_BYTES);
  }
}
