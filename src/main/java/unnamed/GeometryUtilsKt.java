/*
 * Float geometry helpers for angles, interpolation, modulo and offsets packed from two floats by
 * FloatPair.pack.
 */
package unnamed;

public abstract class GeometryUtilsKt {

    public static final long zeroOffset;

    public static final float pi;

    public static final float twoPi;

    static {
        long origin = FloatPair.pack(0.0F, 0.0F);

        zeroOffset = origin;
        pi = 3.1415927F;
        twoPi = 6.2831855F;
    }

    public static final float normalizedAngle(float x, float y) {
        // atan2 gives a value in (-π, π]; adding 2π and then taking % 2π maps it into [0, 2π). For
        // (0, -1), -π/2 becomes 3π/2.
        return (float)((double)(twoPi + (float)Math.atan2((double)y, (double)x)) % (double)twoPi);
    }

    public static final long unitVector(float x, float y) {
        float length = (float)Math.sqrt((double)(x * x + y * y));
        if (length > 0.0F) {
            return FloatPair.pack(x / length, y / length);
        }
        // A zero-length input has no direction, so it is reported and 0L is returned; (3, 4) has
        // length 5 and gives (0.6, 0.8).
        ArgumentErrors.report("Required distance greater than zero");
        return 0L;
    }

    public static final float lerp(float start, float stop, float fraction) {
        return start * (1.0F - fraction) + stop * fraction;
    }

    public static final float floatMod(float value, float divisor) {
        // Java % keeps the dividend's sign, so adding the divisor makes the result non-negative:
        // -1 % 3 = -1, then (-1 + 3) % 3 = 2.
        return (value % divisor + divisor) % divisor;
    }

    public static long polarToOffset(float radius, float angle) {
        return ScopedTaskBase.addVector(
                ScopedTaskBase.multiplyVector(
                        FloatPair.pack(
                                (float) Math.cos(((double) angle)),
                                (float) Math.sin(((double) angle))
                        ),
                        radius
                ),
                zeroOffset
        );
    }

}
