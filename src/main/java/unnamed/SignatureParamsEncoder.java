/*
 * Builds an encodable value in one of two modes, set by the constructor. The byte-array
 * constructor sets kind 1 and stores a copy of the bytes as an octet string, which toPrimitive
 * returns as is. The no-arg constructor sets kind 0, and the caller must set algorithmId,
 * keyParams and rawBytes (as a byte array) before calling toPrimitive. In that mode toPrimitive
 * packs curve coefficients A and B as fixed-length octet strings into a sequence, followed by
 * rawBytes as a bit string when present.
 */
package unnamed;

public final class SignatureParamsEncoder extends EncodableObject implements FieldTypeIds {
    public final int kind;
    public Object algorithmId;
    public CurveDefinition keyParams;
    /**
     * Holds an OctetStringValue in kind 1 but a byte[] in kind 0; each mode casts it to its own
     * type.
     */
    public Object rawBytes;

    public SignatureParamsEncoder(CurveDefinition keyParams, byte[] bytes) {
        super();
        this.kind = 1;
        this.keyParams = keyParams;
        // The array is copied so later changes to the caller's array do not alter the stored
        // value; null stays null.
        byte[] copy;
        if (bytes == null) {
            copy = null;
        } else {
            copy = new byte[bytes.length];
            System.arraycopy(bytes, 0, copy, 0, bytes.length);
        }
        this.rawBytes = new OctetStringValue(copy);
    }

    public SignatureParamsEncoder() {
        super();
        this.kind = 0;
    }

    @Override
    public PrimitiveObject toPrimitive() {
        switch (this.kind) {
            case 0:
                CurveDefinition encoding = this.keyParams;
                TaggedHolder v = new TaggedHolder(1);

                Object encodingFormat;

                // Prime and binary fields are encoded the same way. An algorithmId that matches
                // neither adds no coefficients, leaving only the optional bit string in the
                // sequence.
                if (((ObjectId) this.algorithmId).equals(FieldTypeIds.PRIME_FIELD)) {
                    // each coefficient is padded or trimmed to the field's byte length
                    int encodingFormat1 = (encoding.coefficientA.getFieldSize() + 7) / 8;
                    byte[] oldArray = encoding.coefficientA.toBigInteger().toByteArray();
                    byte[] newArray;
                    // toByteArray uses two's complement, so a 32-byte value whose top bit is set
                    // comes out as 33 bytes with a leading zero, and trimming keeps the last 32. A
                    // 30-byte value is instead left-padded with 2 zero bytes.
                    if (encodingFormat1 < oldArray.length) {
                        newArray = new byte[encodingFormat1];
                        System.arraycopy(oldArray, oldArray.length - encodingFormat1, newArray, 0, encodingFormat1);
                        oldArray = newArray;
                    } else if (encodingFormat1 > oldArray.length) {
                        newArray = new byte[encodingFormat1];
                        System.arraycopy(oldArray, 0, newArray, encodingFormat1 - oldArray.length, oldArray.length);
                        oldArray = newArray;
                    }

                    v.push(new OctetStringValue(oldArray));

                    // Coefficient B is sized the same way from its own field size.
                    int encodingFormat2 = (encoding.coefficientB.getFieldSize() + 7) / 8;
                    oldArray = encoding.coefficientB.toBigInteger().toByteArray();
                    if (encodingFormat2 < oldArray.length) {
                        newArray = new byte[encodingFormat2];
                        System.arraycopy(oldArray, oldArray.length - encodingFormat2, newArray, 0, encodingFormat2);
                        oldArray = newArray;
                    } else if (encodingFormat2 > oldArray.length) {
                        newArray = new byte[encodingFormat2];
                        System.arraycopy(oldArray, 0, newArray, encodingFormat2 - oldArray.length, oldArray.length);
                        oldArray = newArray;
                    }

                    v.push(new OctetStringValue(oldArray));
                } else if (((ObjectId) this.algorithmId).equals(FieldTypeIds.BINARY_FIELD)) {
                    // Binary-field coefficients use exactly the same sizing as the prime-field
                    // branch.
                    int encodingFormat2 = (encoding.coefficientA.getFieldSize() + 7) / 8;
                    byte[] oldArray = encoding.coefficientA.toBigInteger().toByteArray();
                    byte[] newArray;
                    if (encodingFormat2 < oldArray.length) {
                        newArray = new byte[encodingFormat2];
                        System.arraycopy(oldArray, oldArray.length - encodingFormat2, newArray, 0, encodingFormat2);
                        oldArray = newArray;
                    } else if (encodingFormat2 > oldArray.length) {
                        newArray = new byte[encodingFormat2];
                        System.arraycopy(oldArray, 0, newArray, encodingFormat2 - oldArray.length, oldArray.length);
                        oldArray = newArray;
                    }

                    v.push(new OctetStringValue(oldArray));

                    encodingFormat2 = (encoding.coefficientB.getFieldSize() + 7) / 8;
                    oldArray = encoding.coefficientB.toBigInteger().toByteArray();
                    if (encodingFormat2 < oldArray.length) {
                        newArray = new byte[encodingFormat2];
                        System.arraycopy(oldArray, oldArray.length - encodingFormat2, newArray, 0, encodingFormat2);
                        oldArray = newArray;
                    } else if (encodingFormat2 > oldArray.length) {
                        newArray = new byte[encodingFormat2];
                        System.arraycopy(oldArray, 0, newArray, encodingFormat2 - oldArray.length, oldArray.length);
                        oldArray = newArray;
                    }

                    v.push(new OctetStringValue(oldArray));
                }
                // rawBytes is optional in this mode; when it is null the bit string is left out.
                encodingFormat = this.rawBytes;
                if (encodingFormat != null) {
                    v.push(new BitStringValue((byte[]) encodingFormat));
                }

                return new SequenceValue(v);

            default:
                // Kind 1 returns the stored octet string itself rather than a sequence.
                return (OctetStringValue) this.rawBytes;
        }
    }
}
