/*
 * Turns a Codabar string into bar and space modules, where true means bar. encode first settles
 * the guard characters, then sizes the array from the inner characters, then writes each character
 * as seven alternating elements with a one-module space between characters. Patterns come from
 * BarcodeUtils.alphabet and characterEncodings.
 */
package unnamed;

public final class CodabarWriter extends AnimationBase  {
    public static final char[] startGuards = {'A', 'B', 'C', 'D'};
    public static final char[] endGuards   = {'T', 'N', '*', 'E'};
    public static final char[] separators  = {'/', ':', '+', '.'};
    public static final char   startChar   = startGuards[0];

    @Override
    public boolean[] encode(final String contents) {
        String s = contents;

        // Text shorter than two characters cannot hold both guards, so it is always wrapped in
        // 'A'. An empty string becomes "AA".
        if (contents.length() < 2) {
            s = startChar + contents + startChar;
        } else {
            final char firstChar = Character.toUpperCase(contents.charAt(0));
            final char lastChar  = Character.toUpperCase(contents.charAt(contents.length() - 1));

            final boolean startsWithABCD = BarcodeUtils.arrayContains(startGuards, firstChar);
            final boolean endsWithABCD   = BarcodeUtils.arrayContains(startGuards, lastChar);

            final boolean startsWithTNE  = BarcodeUtils.arrayContains(endGuards, firstChar);
            final boolean endsWithTNE    = BarcodeUtils.arrayContains(endGuards, lastChar);

            // Both guards must come from the same set. "A123B" passes, while "A123T" and "123B"
            // are logged and give null.
            if (startsWithABCD) {
                if (!endsWithABCD) {
                    Logger3.error("Invalid start/end guards: " + contents);
                    return null;
                }
            } else if (startsWithTNE) {
                if (!endsWithTNE) {
                    Logger3.error("Invalid start/end guards: " + contents);
                    return null;
                }
            } else {
                if (endsWithABCD || endsWithTNE) {
                    Logger3.error("Invalid start/end guards: " + contents);
                    return null;
                }

                s = startChar + contents + startChar;
            }
        }

        // Twenty modules cover the two guard characters. Each digit, '-' or '$' adds 9 and each
        // separator adds 10. The loop skips the first and last characters because those are the
        // guards.
        int resultLength = 20;

        for (int i = 1; i < s.length() - 1; ++i) {
            if (Character.isDigit(s.charAt(i)) || s.charAt(i) == '-' || s.charAt(i) == '$')
                resultLength = resultLength + 9;
            else if (BarcodeUtils.arrayContains(CodabarWriter.separators, s.charAt(i)))
                resultLength += 10;
            else
                throw new IllegalArgumentException("Cannot encode : '" + s.charAt(i) + "'");
        }

        // Adds one module for each gap between characters. For example, "123" becomes "A123A",
        // giving 20 + 3*9 = 47 plus 4 gaps, which is 51.
        final boolean[] result = new boolean[resultLength + (s.length() - 1)];

        int position = 0;

        for (int index = 0; index < s.length(); index++) {
            char c = Character.toUpperCase(s.charAt(index));

            // Only the two guard positions are remapped, so T, N, * and E share the A to D
            // patterns.
            if (index == 0 || index == s.length() - 1) {
                switch (c) {
                    case 'T': {
                        c = 'A';
                        break;
                    }
                    case 'N': {
                        c = 'B';
                        break;
                    }
                    case '*': {
                        c = 'C';
                        break;
                    }
                    case 'E': {
                        c = 'D';
                        break;
                    }
                }
            }

            int code = 0;

            for (int k = 0; k < 20; k++) {
                if (c == BarcodeUtils.alphabet[k]) {
                    code = BarcodeUtils.characterEncodings[k];
                    break;
                }
            }

            // counter indexes the seven elements, starting with a bar. When a bit is set,
            // weightedCounter makes that element span two modules before the colour flips.
            int counter = 0;
            int weightedCounter = 0;
            boolean bit = true;

            while (counter < 7) {
                result[position] = bit;
                position++;

                if (((code >> (6 - counter)) & 1) == 0 || weightedCounter == 1) {
                    bit = !bit;
                    counter++;
                    weightedCounter = 0;
                } else {
                    weightedCounter++;
                }
            }

            // A narrow space follows every character except the last, which matches the s.length()
            // - 1 extra slots.
            if (index < s.length() - 1) {
                result[position] = false;
                position++;
            }
        }

        return result;
    }
}
