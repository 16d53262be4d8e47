/*
 * Turns raw bytes, digit strings and text into sequences of base-900 code values, each appended to
 * a StringBuilder as a char. encodeBytes packs every 6 bytes into 5 values. encodeDecimalDigits
 * converts up to 44 digits at a time through BigInteger. encodeText maps each character to a value
 * 0–29 under a current sub-mode, adding switch values, then packs the values in pairs in base 30.
 * Two 128-entry reverse lookup tables are built once in the static initializer and read by
 * encodeText, which returns the sub-mode it ends in.
 */
package unnamed;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class BinaryTextCodec {
    public static final byte[] EMPTY_ALPHABET_A = {};
    public static final byte[] EMPTY_ALPHABET_B = {};
    /**
     * Maps a character code below 128 to its index in EMPTY_ALPHABET_A, or to -1 when the code is
     * not in that alphabet; decodeTableB does the same for EMPTY_ALPHABET_B.
     */
    public static final byte[] decodeTableA = new byte[128];
    public static final byte[] decodeTableB = new byte[128];
    public static final Charset latin1Charset = StandardCharsets.ISO_8859_1;

    public static boolean isLowerOrSpace(char c) {
        return c == ' ' || (c >= 'a' && c <= 'z');
    }

    public static boolean isUpperOrSpace(char c) {
        return c == ' ' || (c >= 'A' && c <= 'Z');
    }

    static {
        // Filling with 0xFF first makes every code not set by the loop read back as the byte -1,
        // the "absent" marker that encodeText tests.
        Arrays.fill(decodeTableA, (byte) 0xFF);
        for (int i = 0; i < EMPTY_ALPHABET_A.length; ++i) {
            byte alphabetChar = EMPTY_ALPHABET_A[i];
            // Bytes of 128 or more are negative in Java and are skipped along with zero, so every
            // index written stays within the 128-entry table.
            if (alphabetChar > 0) decodeTableA[alphabetChar] = (byte) i;
        }
        Arrays.fill(decodeTableB, (byte) 0xFF);
        for (int i = 0; i < EMPTY_ALPHABET_B.length; ++i) {
            byte alphabetChar = EMPTY_ALPHABET_B[i];
            if (alphabetChar > 0) decodeTableB[alphabetChar] = (byte) i;
        }
    }

    /**
     * Appends one leading marker value, then the base-900 groups, then any leftover bytes;
     * byteCount must not exceed src.length.
     */
    public static void encodeBytes(byte[] src, int byteCount, int mode, StringBuilder dst) {
        // The marker is 913 for a single byte in mode 0, 924 when byteCount is a multiple of 6,
        // and 901 otherwise: 1 byte in mode 0 gives 913, 12 bytes give 924, 7 bytes give 901.
        if (byteCount == 1 && mode == 0) dst.append((char) 913);
        else if (byteCount % 6 == 0) dst.append((char) 924);
        else dst.append((char) 901);

        int pos = 0;
        if (byteCount >= 6) {
            char[] buffer = new char[5];
            // Six bytes are 48 bits, which fit in a long, and 900^5 is larger than 2^48, so five
            // base-900 digits always hold a group.
            while (byteCount - pos >= 6) {
                long num = 0;
                for (int i = pos; i < (pos + 6); i++)
                    num = (num << 8) + (src[i] & 0xFF);
                pos += 6;

                for (int i = 0; i < 5; i++) {
                    buffer[i] = (char) (num % 900);
                    num /= 900;
                }
                for (int i = 4; i >= 0; i--) dst.append(buffer[i]);
            }
        }

        // The last 0–5 bytes, or all of them when fewer than 6, are appended as one char per byte
        // with values 0–255.
        for (int i = pos; i < byteCount; i++) {
            dst.append((char) (src[i] & 0xFF));
        }
    }

    /**
     * The count characters from pos must all be ASCII digits, or the BigInteger constructor throws
     * NumberFormatException; when count is 0, nothing is appended.
     */
    public static void encodeDecimalDigits(int pos, int count, String src, StringBuilder dst) {
        BigInteger mod900 = BigInteger.valueOf(900);
        BigInteger bnum0 = BigInteger.valueOf(0);
        StringBuilder buffer = new StringBuilder(count / 3 + 1);
        while (count > 0) {
            buffer.setLength(0);

            int numDigits = Math.min(44, count);
            // The leading "1" keeps leading zeros: "007" becomes 1007, which is 1*900+107, so the
            // output is 1,107; without it, "007" and "7" would encode alike.
            String decimal = "1"+src.substring(pos, pos+numDigits);
            BigInteger bnum = new BigInteger(decimal);

            do {
                buffer.append((char) bnum.mod(mod900).intValue());
                bnum = bnum.divide(mod900);
            } while (!bnum.equals(bnum0));
            for (int i = buffer.length() - 1; i >= 0; --i) dst.append(buffer.charAt(i));

            count -= numDigits;
            pos += numDigits;
        }
    }

    // mode 0: upper case, 1: lower case, 2: characters of decodeTableA, any other: characters of decodeTableB
    public static int encodeText(String src, int pos, int length, StringBuilder dst, int mode) {
        StringBuilder text = new StringBuilder(length);
        int idx = 0;
        while (true) {
            int c = src.charAt(pos + idx);
            byte[] decodeA = decodeTableA; byte[] decodeB = decodeTableB;
            switch (mode) {
                default: {
                    if (decodeB[c] == -1) {
                        // A mode switch followed by continue skips idx++, so the same character is
                        // handled again under the new mode.
                        text.append((char) 29); mode = 0;
                        continue;
                    } else text.append((char) decodeB[c]);
                    break;
                }
                case 0: {
                    // Uppercase letters map to 0–25 and space maps to 26, so 'C' gives 2.
                    if (isUpperOrSpace((char) c)) {
                        if (c == ' ') text.append((char) 26);
                        else text.append((char) (c - 'A'));
                    } else {
                         // A lowercase letter latches to mode 1 with 27. In mode 1, an uppercase
                         // letter instead gets 27 plus its value and stays in mode 1, so "aBc" in
                         // mode 1 gives 0,27,1,2.
                         if (isLowerOrSpace((char) c)) {
                             text.append((char) 27);
                             mode = 1;
                             continue;
                         }
                         if (decodeA[c] != -1) {
                             text.append((char) 28);
                             mode = 2;
                             continue;
                         }

                        // A character that is neither a letter nor in table A gets 29 plus its
                        // table-B value, and the mode stays unchanged.
                        text.append((char) 29); text.append((char) decodeB[c]);
                    }
                    break;
                }
                case 1: {
                    if (isLowerOrSpace((char) c)) {
                        if (c == ' ') text.append((char) 26);
                        else text.append((char) (c - 'a'));
                    } else {
                        if (isUpperOrSpace((char) c)) {
                            text.append((char) 27); text.append((char) (c - 'A'));
                        } else {
                            if (decodeA[c] != -1) { text.append((char) 28); mode = 2; continue; }

                            text.append((char) 29); text.append((char) decodeB[c]);
                            break;
                        }
                    }
                    break;
                }
                case 2: {
                    if (decodeA[c] != -1) text.append((char) decodeA[c]);
                    else {
                        if (isUpperOrSpace((char) c)) { text.append((char) 28); mode = 0; continue; }
                        if (isLowerOrSpace((char) c)) { text.append((char) 27); mode = 1; continue; }
                        // It latches to mode 3 with 25 only when the following character is in
                        // table B; otherwise only this character is sent through 29 plus its
                        // table-B value.
                        if ((pos + idx + 1) < length && decodeB[src.charAt(pos + idx + 1)] != -1) {
                            text.append((char) 25); mode = 3;
                            continue;
                        } else { text.append((char) 29); text.append((char) decodeB[c]); }
                    }
                    break;
                }
            }
            idx++;
            if (idx < length) continue;
            break;
        }

        // Values are paired as 30*first+second, so 2,26 gives 86; an odd count pads the last value
        // with 29, so a lone 2 gives 89.
        int textLength = text.length();
        long value = 0;
        for (int i = 0; i < textLength; i++) {
            if ((i % 2) != 0) {
                value = 30 * value + text.charAt(i);
                dst.append((char) value);
            } else {
                value = text.charAt(i);
            }
        }
        if ((textLength % 2) != 0) { // last, single text character (or extra filler character)
            value = 30 * value + 29;
            dst.append((char) value);
        }

        return mode;
    }
}
