/*
 * Interface holding BigInteger constants for zero, one and two, created once when the interface is
 * initialized.
 */
package unnamed;

import java.math.BigInteger;

public interface BigIntegerConstants {

    public static final BigInteger ZERO = BigInteger.valueOf(0L);

    public static final BigInteger ONE = BigInteger.valueOf(1L);

    public static final BigInteger TWO = BigInteger.valueOf(2L);

    public static final boolean INITIALIZED = initRemaining();

    static boolean initRemaining() {
        BigInteger.valueOf(3L);
        BigInteger.valueOf(4L);
        BigInteger.valueOf(8L);
        return true;
    }
}
