/*
 * Decodes an enum entry packed into a bit range of an int flags word. The constructor derives the
 * range width from the number of entries. d masks that range out of the flags and returns the
 * entry whose number matches.
 */
package unnamed;

public final class EnumLiteFlagField extends im1 {
    public final x52[] c;

    public EnumLiteFlagField(int offset, x52[] values) {
        super(offset, bitWidth(values));
        this.c = values;
    }

    // Number of bits needed to store the highest entry index.
    private static int bitWidth(x52[] enumEntries) {
        if (enumEntries == null) {
            Logger3.reportNullParameter("Argument for @NotNull parameter 'enumEntries' of kotlin/reflect/jvm/internal/impl/metadata/deserialization/Flags$EnumLiteFlagField.bitWidth must not be null");
            throw null;
        }
        // Width is the top set bit of the highest index; with 5 entries the index is 4 (binary
        // 100), giving 3 bits, and a single entry still takes 1 bit.
        int length = enumEntries.length - 1;
        if (length == 0) {
            return 1;
        }
        for (int i = 31; i >= 0; i--) {
            if (((length >> i) & 1) != 0) {
                return i + 1;
            }
        }
        com.facebook.appevents.k.m(enumEntries.getClass(), "Empty enum: ");
        throw null;
    }

    @Override
    public final Object d(int flags) {
        // Mask covers b low bits shifted left by a; e.g. a = 3, b = 2 and flags 0b11000 give
        // number 3.
        int mask = (1 << this.b) - 1;
        int offset = this.a;
        int number = (flags & (mask << offset)) >> offset;
        for (x52 entry : this.c) {
            if (entry.getNumber() == number) {
                return entry;
            }
        }
        // Null when no entry carries the extracted number.
        return null;
    }
}
