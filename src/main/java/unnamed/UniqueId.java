/*
 * Builds a 32-character uppercase hex identifier from the clock, a per-process counter, the
 * process id and a random seed. The static block fixes SEED once per class load from a random UUID
 * plus the current time. Each constructor then packs ten bytes into hex (4 of whole seconds, 2 of
 * milliseconds, 2 of counter, 2 of pid) and appends the first 12 characters of SEED.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class UniqueId {

    public static final String SEED;

    public static final AtomicLong COUNTER;

    public final String value;

    static {
        String string = UUID.randomUUID().toString();
        SEED = HashUtils2.hash(string + System.currentTimeMillis());
        COUNTER = new AtomicLong(0L);
    }

    public UniqueId() {
        long time = new Date().getTime();
        long seconds = time / 1000;
        long millis = time % 1000;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // Seconds are truncated to int. ByteBuffer is big-endian by default, so the most
        // significant byte comes first.
        buffer.putInt((int) seconds);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        byte[] array = buffer.array();
        byte sec0 = array[0];
        byte sec1 = array[1];
        byte sec2 = array[2];
        byte sec3 = array[3];
        byte[] array2 = toShortBytes(millis);
        byte ms0 = array2[0];
        byte ms1 = array2[1];
        // Separates ids made in the same millisecond. Only the low 16 bits are kept, so the
        // counter bytes repeat every 65536 ids.
        byte[] array3 = toShortBytes(COUNTER.incrementAndGet());
        byte count0 = array3[0];
        byte count1 = array3[1];
        short myPid = Integer.valueOf(android.os.Process.myPid()).shortValue();
        byte[] array4 = toShortBytes(myPid);
        byte pid0 = array4[0];
        byte pid1 = array4[1];
        String hex = HashUtils2.toHexString(new byte[]{sec0, sec1, sec2, sec3, ms0, ms1, count0, count1, pid0, pid1});
        // The three substrings together are simply the first 20 hex characters.
        String substring = hex.substring(0, 12);
        String substring2 = hex.substring(12, 16);
        String substring3 = hex.substring(16, 20);
        Locale locale = Locale.US;
        String format = String.format(locale, "%s%s%s%s", substring, substring2, substring3, SEED.substring(0, 12));
        this.value = format.toUpperCase(locale);
    }

    // Big-endian bytes of the value truncated to a short.
    public static byte[] toShortBytes(long value) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // Example: 999 gives bytes 03 E7, and 65537 keeps only its low bits and gives 00 01.
        buffer.putShort((short) (int) value);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
