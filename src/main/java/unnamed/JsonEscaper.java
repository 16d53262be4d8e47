package unnamed;

public abstract class JsonEscaper {

    public static final String[] escapes;

    public static final byte[] escapeFlags;

    static {
        // The tables cover characters 0 to 92. Backslash (92) is the highest escaped character,
        // and anything above it passes through unchanged.
        String[] table = new String[93];

        int i;
        for (i = 0; i < 32; ++i) {
            table[i] = "\\u" + hexDigit(i >> 12) + hexDigit(i >> 8) + hexDigit(i >> 4) + hexDigit(i);
        }

        // These run after the loop, replacing the generic form with the short escape for seven
        // characters.
        table[34] = "\\\"";
        table[92] = "\\\\";
        table[9] = "\\t";
        table[8] = "\\b";
        table[10] = "\\n";
        table[13] = "\\r";
        table[12] = "\\f";
        escapes = table;
        byte[] flags = new byte[93];
        i = 0;

        while (i < 32) {
            flags[i] = 1;
            ++i;
        }

        // Nonzero entries mark characters that need escaping. Control characters hold 1, and the
        // seven short escapes hold their own values.
        flags[34] = 34;
        flags[92] = 92;
        flags[9] = 116;
        flags[8] = 98;
        flags[10] = 110;
        flags[13] = 114;
        flags[12] = 102;
        escapeFlags = flags;
    }

    // Appends value as a quoted JSON string, escaping control characters, quotes and backslashes.
    public static final void printQuoted(StringBuilder builder, String value) {
        builder.append('"');
        int length = value.length();
        int start = 0;

        for (int index = 0; index < length; ++index) {
            char ch = value.charAt(index);
            String[] table = escapes;
            if (ch < table.length && table[ch] != null) {
                builder.append(value, start, index);
                builder.append(table[ch]);
                start = index + 1;
            }
        }

        // When nothing was escaped, start is still 0 and the value is appended whole.
        if (start != 0) {
            builder.append(value, start, value.length());
        } else {
            builder.append(value);
        }

        builder.append('"');
    }

    /**
     * Uses only the low four bits. 0 to 9 map to '0' to '9' via 48, and 10 to 15 map to 'a' to 'f'
     * via 87 (10 + 87 = 97, which is 'a').
     */
    public static final char hexDigit(int digit) {
        if ((digit &= 15) < 10) {
            digit += 48;
        } else {
            digit += 87;
        }

        return (char) digit;
    }
}
