/*
 * Turns a string into a row of boolean modules for the symbology chosen by the format field.
 * encodeChecked makes sure the requested BarcodeFormat matches that choice before handing off to
 * the superclass. encode builds the array: ITF and Code 39 write width runs through appendWidths,
 * whose return value advances the position, while Code 93 writes nine-module symbols through the
 * bit helpers at the bottom. Length failures are reported through Logger3.fail, followed by a null
 * result.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;

import java.util.EnumMap;

/**
 * Encodes ITF, Code 39 or Code 93 barcodes, depending on the type passed to the constructor.
 */
public final class OneDWriter extends AnimationBase {

    /**
     * Four narrow elements; together with the end guard's 3+1+1, the guards take 9 modules, which
     * is the constant 9 in the ITF array size.
     */
    public static final int[] startGuard = {1, 1, 1, 1};
    public static final int[] endGuard = {3, 1, 1};
    /**
     * Five element widths for each digit 0 to 9, narrow 1 and wide 3. Every row has exactly two
     * wide elements, so each digit spans 9 modules.
     */
    public static final int[][] digitPatterns = {
            {1, 1, 3, 3, 1},
            {3, 1, 1, 1, 3},
            {1, 3, 1, 1, 3},
            {3, 3, 1, 1, 1},
            {1, 1, 3, 1, 3},
            {3, 1, 3, 1, 1},
            {1, 3, 3, 1, 1},
            {1, 1, 1, 3, 3},
            {3, 1, 1, 3, 1},
            {1, 3, 1, 3, 1}
    };

    /**
     * 0 selects ITF, 1 selects Code 39 and any other value selects Code 93, in both encodeChecked
     * and encode.
     */
    public final int format;

    public OneDWriter(int format) {
        this.format = format;
    }

    /**
     * A mismatch, such as CODE_128 on a writer built with 0, is reported through Logger3.fail and
     * returns null instead of delegating.
     */
    @Override
    public final BarcodeResult encodeChecked(String contents, BarcodeFormat format, EnumMap hints) {
        switch (this.format) {
            case 0:
                if (format == BarcodeFormat.ITF) {
                    return super.encodeChecked(contents, format, hints);
                }
                Logger3.fail("Can only encode ITF, but got " + format);
                return null;
            case 1:
                if (format == BarcodeFormat.CODE_39) {
                    return super.encodeChecked(contents, format, hints);
                }
                Logger3.fail("Can only encode CODE_39, but got " + format);
                return null;
            default:
                if (format == BarcodeFormat.CODE_93) {
                    return super.encodeChecked(contents, format, hints);
                }
                Logger3.fail("Can only encode CODE_93, but got " + format);
                return null;
        }
    }

    /**
     * Every branch refuses lengths above 80. ITF also refuses odd lengths, and Code 39 checks the
     * limit again after full ASCII expansion.
     */
    @Override
    public final boolean[] encode(String contents) {
        switch (format) {
            case 0: {
                if (contents.length() % 2 != 0) {
                    Logger3.fail("The length of the input should be even");
                    return null;
                }
                int length = contents.length();
                if (length > 80) {
                    Logger3.fail("Requested contents should be less than 80 digits long, but got " + length);
                    return null;
                }
                // Each digit takes 9 modules, plus 9 for the guards, so "1234" needs 9 + 36 = 45
                // entries.
                boolean[] result = new boolean[9 + 9 * contents.length()];
                int pos = 0;
                pos += AnimationBase.appendWidths(result, pos, startGuard, true);
                // Digits are consumed in pairs, which is why the even-length check above is
                // required.
                for (int i = 0; i < length; i += 2) {
                    int one = Character.digit(contents.charAt(i), 10);
                    int two = Character.digit(contents.charAt(i + 1), 10);
                    int[] encoding = new int[10];
                    for (int j = 0; j < 5; j++) {
                        // The first digit's widths fill the even slots and the second digit's fill
                        // the odd slots, so the pair interleaves into ten alternating elements.
                        encoding[2 * j] = digitPatterns[one][j];
                        encoding[2 * j + 1] = digitPatterns[two][j];
                    }
                    pos += AnimationBase.appendWidths(result, pos, encoding, true);
                }
                // The returned count is not needed, because 4 + 18 per pair + 5 fills the array
                // exactly.
                AnimationBase.appendWidths(result, pos, endGuard, true);
                return result;
            }
            case 1: {
                String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
                int[] widths = BarcodeUtils.code39Patterns;
                int length = contents.length();
                if (length > 80) {
                    Logger3.fail("Requested contents should be less than 80 digits long, but got " + length);
                    return null;
                }

                // One character outside the 43-symbol alphabet, such as a lowercase letter,
                // switches the whole string to escaped pairs.
                for (int i = 0; i < length; i++) {
                    if (alphabet.indexOf(contents.charAt(i)) < 0) {
                        // Fall back to the extended full ASCII mode
                        int contentsLength = contents.length();
                        StringBuilder extended = new StringBuilder();
                        for (int k = 0; k < contentsLength; k++) {
                            int c = contents.charAt(k);
                            if (c == 0) {
                                extended.append("%U");
                            } else if (c == 32 || c == 45 || c == 46) {
                                extended.append((char) c);
                            } else if (c == 64) {
                                extended.append("%V");
                            } else if (c == 96) {
                                extended.append("%W");
                            } else if (c <= 26) {
                                extended.append('$');
                                extended.append((char) (c + 64));
                            } else if (c < 32) {
                                extended.append('%');
                                extended.append((char) (c + 38));
                            } else if (c <= 44 || c == 47 || c == 58) {
                                extended.append('/');
                                extended.append((char) (c + 32));
                            } else if (c <= 57) {
                                extended.append((char) c);
                            } else if (c <= 63) {
                                extended.append('%');
                                extended.append((char) (c + 11));
                            } else if (c <= 90) {
                                extended.append((char) c);
                            } else if (c <= 95) {
                                extended.append('%');
                                extended.append((char) (c - 16));
                            } else if (c <= 122) {
                                extended.append('+');
                                extended.append((char) (c - 32));
                            } else if (c > 127) {
                                throw new IllegalArgumentException(
                                        "Requested content contains a non-encodable character: '"
                                                + contents.charAt(k) + "'");
                            } else {
                                // Only codes 123 to 127 reach this branch, giving '%' plus 'P' to
                                // 'T'.
                                extended.append('%');
                                extended.append((char) (c - 43));
                            }
                        }
                        contents = extended.toString();
                        length = contents.length();
                        // Escaping can double the length, so 50 lowercase letters pass the first
                        // check but become 100 symbols and fail here.
                        if (length > 80) {
                            Logger3.fail("Requested contents should be less than 80 digits long, but got " + length
                                    + " (extended full ASCII mode)");
                            return null;
                        }
                        // The rewritten string uses only alphabet symbols, so the scan can stop.
                        break;
                    }
                }

                int[] encoding = new int[9];

                // Compute the output length
                int outputLength = length + 25;
                for (int i = 0; i < length; i++) {
                    int contentEncoding = widths[alphabet.indexOf(contents.charAt(i))];
                    expandBitsToWidths(contentEncoding, encoding);
                    for (int width : encoding) {
                        outputLength += width;
                    }
                }
                boolean[] output = new boolean[outputLength];

                // Write the start pattern
                int startEncoding = 148; // start/stop pattern
                // 148 expands to widths 1,2,1,1,2,1,2,1,1, which is twelve modules.
                expandBitsToWidths(startEncoding, encoding);
                int pos = AnimationBase.appendWidths(output, 0, encoding, true);
                // A single narrow element written with false, placed after the start pattern and
                // after each character.
                int[] narrowWhite = {1};
                pos += AnimationBase.appendWidths(output, pos, narrowWhite, false);

                // Write the contents
                for (int i = 0; i < length; i++) {
                    int contentEncoding = widths[alphabet.indexOf(contents.charAt(i))];
                    expandBitsToWidths(contentEncoding, encoding);
                    pos += AnimationBase.appendWidths(output, pos, encoding, true);
                    pos += AnimationBase.appendWidths(output, pos, narrowWhite, false);
                }

                // Write the end pattern
                int endEncoding = 148; // start/stop pattern
                expandBitsToWidths(endEncoding, encoding);
                AnimationBase.appendWidths(output, pos, encoding, true);

                return output;
            }
            default: {

                // Index 47 is '*', whose pattern serves as both start and stop; both checksums
                // also index into this string.
                String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*";
                int[] CODE93_PATTERNS = BarcodeUtils.code93Patterns;


                int length = contents.length();
                if (length > 80) {
                    Logger3.fail("Requested contents should be less than 80 digits long, but got " + length);
                    return null;
                }

                int[] widths = new int[9];
                // Start, two check symbols and stop add four 9-module symbols, plus one final
                // module, so "AB" needs 1 + 9 * 6 = 55 entries.
                int codeWidth = 1 + (9 * (contents.length() + 4));
                boolean[] result = new boolean[codeWidth];

                int pos = 0;

                int startEncoding = CODE93_PATTERNS[47];
                expandBitsToFlags(startEncoding, widths);
                // appendPattern returns nothing, so each call is followed by a manual advance of
                // 9.
                appendPattern(result, pos, widths);
                pos += 9;

                for (int i = 0; i < length; i++) {
                    int indexInAlphabet = alphabet.indexOf(contents.charAt(i));
                    int pattern = CODE93_PATTERNS[indexInAlphabet];
                    expandBitsToFlags(pattern, widths);
                    appendPattern(result, pos, widths);
                    pos += 9;
                }

                // The first check value uses weights cycling from 1 to 20 starting at the
                // rightmost character; for "AB" it is 31, the symbol 'V'.
                int check1 = computeChecksum(20, contents);
                int pattern1 = CODE93_PATTERNS[check1];
                expandBitsToFlags(pattern1, widths);
                appendPattern(result, pos, widths);
                pos += 9;

                String extendedContents = contents + (alphabet.charAt(check1));
                // The second check covers the contents plus the first check symbol, with weights
                // up to 15, so it must be computed after check1. For "ABV", the weights give 31 +
                // 22 + 30 = 83, and 83 % 47 = 36, the symbol '-'.
                int check2 = computeChecksum(15, extendedContents);
                int pattern2 = CODE93_PATTERNS[check2];
                expandBitsToFlags(pattern2, widths);
                appendPattern(result, pos, widths);
                pos += 9;

                int endEncoding = CODE93_PATTERNS[47];
                expandBitsToFlags(endEncoding, widths);
                appendPattern(result, pos, widths);
                pos += 9;

                // pos now equals codeWidth - 1, so this sets the last module as a single closing
                // bar.
                result[pos] = true;

                return result;
            }
        }

    }

    public static void appendPattern(boolean[] target, int pos, int[] pattern) {
        for (int bit : pattern) {
            target[pos++] = bit != 0;
        }
    }

    /**
     * Reads bits 8 down to 0, turning a set bit into width 2 and a clear bit into width 1; vs must
     * hold at least nine entries.
     */
    public static void expandBitsToWidths(int bitPattern, int[] vs) {
        for (int i = 0; i < 9; i++) {
            vs[i] = (bitPattern & 1 << (8 - i)) == 0 ? 1 : 2;
        }
    }


    /**
     * Weights start at 1 on the last character, grow by one per step to the left and wrap back to
     * 1 after initWeight. For "AB", B (11) gets weight 1 and A (10) gets weight 2, for a total of
     * 31, and 31 % 47 = 31.
     */
    public static int computeChecksum(int initWeight, String contents) {
        int maxWeight = initWeight;
        int weight = 1;
        int total = 0;
        for (int i = contents.length() - 1; i >= 0; i--) {
            int position = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%abcd*".indexOf(contents.charAt(i));
            total += weight * position;
            if (++weight > maxWeight) {
                weight = 1;
            }
        }
        return total % 47;
    }

    /**
     * Uses the same bit order as expandBitsToWidths, but copies each bit as 1 or 0, giving one
     * module per bit.
     */
    public static void expandBitsToFlags(int code, int[] flags) {
        for (int i = 0; i < 9; i++) {
            int bit = code & 1 << (8 - i);
            flags[i] = bit != 0 ? 1 : 0;
        }
    }
}
