/*
 * Writes integral values as unsigned decimal text to the SkeletonScreen output. When quoteValues
 * is set, the text goes through printQuoted instead. Each width is widened without its sign first:
 * bytes and shorts by masking, ints into a long, and longs by an unsigned division routine.
 */
package unnamed;

public final class UnsignedTextWriter extends BillingLogSink {
    /**
     * When true every number is routed through printQuoted, and when false it is written directly
     * to output.
     */
    public final boolean quoteValues;

    public UnsignedTextWriter(SkeletonScreen skeletonScreen, boolean quoteValues) {
        super(skeletonScreen, 1);
        this.quoteValues = quoteValues;
    }

    @Override
    public final void printShort(short s) {
        if (this.quoteValues) {
            // Masking keeps the low 16 bits, so a short of -1 prints as 65535.
            printQuoted(String.valueOf(s & 0xffff));
            return;
        }
        String valueOf = String.valueOf(s & 0xffff);
        ((SkeletonScreen) this.output).write(valueOf);
    }

    @Override
    public final void printInt(int i) {
        if (this.quoteValues) {
            // Widening to a long with the mask drops the sign, so an int of -1 prints as
            // 4294967295.
            printQuoted(Long.toString(0xffffffffL & i, 10));
            return;
        }
        String text = Long.toString(0xffffffffL & i, 10);
        ((SkeletonScreen) this.output).write(text);
    }

    // Negative values are written as their unsigned 64-bit magnitude.
    @Override
    public final void printLong(long j) {
        String str = "0";
        if (this.quoteValues) {
            if (j != 0L) {
                if (j > 0L) {
                    str = Long.toString(j, 10);
                } else {
                    char[] digits = new char[64];
                    int pos = 63;
                    // For a negative j, shifting right by one without sign and dividing by 5 gives
                    // the unsigned quotient by 10. Example: j = -1, read as 18446744073709551615,
                    // gives quotient 1844674407370955161, and j minus ten times that wraps to 5,
                    // the last digit.
                    long quotient = (j >>> 1) / 5L;
                    digits[63] = Character.forDigit((int) (j - (quotient * 10L)), 10);
                    // The remaining digits are filled right to left from slot 62. The buffer of 64
                    // easily holds the 20 digits of the largest unsigned value.
                    while (quotient > 0L) {
                        pos--;
                        digits[pos] = Character.forDigit((int) (quotient % 10L), 10);
                        quotient /= 10L;
                    }
                    // Only the filled tail, from pos to the end, becomes the result.
                    str = new String(digits, pos, 64 - pos);
                }
            }
            printQuoted(str);
            return;
        }
        // The unquoted path repeats the same conversion and writes the digits directly.
        if (j != 0L) {
            if (j > 0L) {
                str = Long.toString(j, 10);
            } else {
                char[] digits = new char[64];
                int pos = 63;
                long quotient = (j >>> 1) / 5L;
                digits[63] = Character.forDigit((int) (j - (quotient * 10L)), 10);
                while (quotient > 0L) {
                    pos--;
                    digits[pos] = Character.forDigit((int) (quotient % 10L), 10);
                    quotient /= 10L;
                }
                str = new String(digits, pos, 64 - pos);
            }
        }
        ((SkeletonScreen) this.output).write(str);
    }

    @Override
    public final void printByte(byte b) {
        if (this.quoteValues) {
            // Masking with 0xff prints a byte of -1 as 255.
            printQuoted(String.valueOf(b & 0xff));
            return;
        }
        String valueOf = String.valueOf(b & 0xff);
        ((SkeletonScreen) this.output).write(valueOf);
    }
}
