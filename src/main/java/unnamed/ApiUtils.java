/*
 * Static helpers with no shared state: integer hash mixing, clamped integer scaling, building
 * strings and a one-entry Bundle, and verbose logging that appends an object's hash code. Most
 * methods compute only from their arguments. The logging methods are the exception: they change
 * the builder the caller passes in, then write the whole text to the player log.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAdFormat;
import com.google.android.gms.internal.play_billing.zzfc;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;


public abstract class ApiUtils {

    /**
     * Adds to the raw float bits, then multiplies, and int overflow wraps. Trace (0.0f, 5, 31):
     * the bits are 0, so (0 + 5) * 31 = 155. Note that -0.0f has different bits from 0.0f, so the
     * two give different results.
     */
    public static int hashFloatCombine(float value, int addend, int multiplier) {

        return (Float.floatToIntBits(value) + addend) * multiplier;

    }

    /**
     * The result of zzy is summed with b and c, and the sum wraps on int overflow.
     */
    public static int hashCombine3(int h, int b, int c) {

        return zzfc.zzy(h) + b + c;

    }

    public static int hashCombine4(int h, int b, int c, int d) {

        return zzfc.zzy(h) + b + c + d;

    }

    /**
     * The multiplication comes before the division, and division truncates toward zero. Trace (10,
     * 3, 4, 2, 0): 30 / 4 = 7, plus 2 is 9, and max(9, 0) = 9. A zero denominator throws
     * ArithmeticException.
     */
    public static int scaleClamp(int value, int numerator, int denominator, int offset, int minimum) {

        return Math.max(offset + value * numerator / denominator, minimum);

    }

    public static Bundle bundleOf(String extra, String value) {

        Bundle bundle = new Bundle();

        bundle.putString(extra, value);

        return bundle;

    }

    public static String concatWithInt(int value, String prefix, String suffix) {

        // Both strings come first and the number goes last, so (7, "a", "b") gives "ab7".
        return prefix + suffix + value;

    }

    /**
     * Joins with a bare comma and no space, so ["a", "b", "c"] gives "a,b,c". An empty array gives
     * "". A null element is appended as "null".
     */
    public static String joinCharSequences(CharSequence[] sequences) {

        StringBuilder builder = new StringBuilder();

        if(sequences.length > 0) {

            builder.append(sequences[0]);

            int i = 1;

            while(i < sequences.length) {

                builder.append((CharSequence)",");

                builder.append(sequences[i]);

                ++i;

            }

        }

        return builder.toString();

    }

    public static void appendFormatLabel(MaxAdFormat format, StringBuilder builder, String message) {

        builder.append(format.getLabel());

        builder.append(message);

    }

    /**
     * Appends to the caller's builder, changing it, then logs the whole text under tag.
     * logWithTarget does the same for any player object.
     */
    public static void logWithTarget(Object player, StringBuilder builder, String tag) {

        builder.append(player.hashCode());

        TUIPlayerLog.v(tag, builder.toString());

    }

    /**
     * The three parts in order: ("a:", "x", ", b") gives "a:x, b".
     */
    public static StringBuilder buildMessage(String prefix, String value, String suffix) {

        return new StringBuilder(prefix).append(value).append(suffix);

    }

    /**
     * The number goes between the two texts: (5, "a:", ", b") gives "a:5, b".
     */
    public static StringBuilder buildLongMessage(long value, String prefix, String suffix) {

        return new StringBuilder(prefix).append(value).append(suffix);

    }

    /**
     * Same steps as logWithTarget, but the parameter is typed to the player manager.
     */
    public static void logHashWithTagI0(com.tencent.qcloud.tuiplayer.core.PlayerManagerImpl player, StringBuilder builder, String tag) {

        builder.append(player.hashCode());

        TUIPlayerLog.v(tag, builder.toString());

    }

    /**
     * The division truncates, so the remainder is lost. Trace (7, 2, 1): 7 / 2 = 3, and 1 + 3 + 3
     * = 7. A zero h throws ArithmeticException.
     */
    public static int doubleHalfPlus(int value, int h, int addend) {

        value /= h;

        return addend + value + value;

    }

}
