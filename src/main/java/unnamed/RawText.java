/*
 * Serial string value built from any object's toString, with a flag that decides whether the text
 * is JSON-escaped when rendered. rawValue always returns the unescaped text, while toString
 * escapes it when escaped is set. An optional inline type must report itself as inline, or
 * construction fails.
 */
package unnamed;

public final class RawText extends SerialStringValue {
    public final boolean escaped;
    public final ElementCallback inlineType;
    public final String text;

    public RawText(Object value, boolean escaped, ElementCallback inlineType) {
        this.escaped = escaped;
        this.inlineType = inlineType;
        this.text = value.toString();
        // A non-null inlineType that is not inline makes the constructor fail through
        // Requirements.fail; a null inlineType is allowed.
        if (inlineType != null && !inlineType.isInline()) {
            Requirements.fail("Failed requirement.");
            throw null;
        }
    }

    @Override
    public String rawValue() {
        return this.text;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                Class otherClass = other.getClass();
                // Only an exact RawText class matches; inlineType takes no part in equality or the
                // hash code.
                if (RawText.class == otherClass) {
                    RawText that = (RawText) other;
                    if (this.escaped == that.escaped && ObjectUtils.areEqual(this.text, that.text)) {
                        return true;
                    }
                    return false;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        String text = this.text;
        // With escaped set, the text is passed through JsonEscaper; otherwise it is returned as
        // is.
        if (this.escaped) {
            StringBuilder builder = new StringBuilder();
            JsonEscaper.appendEscaped(builder, text);
            text = builder.toString();
        }
        return text;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; for escaped true
        // and text "a" (hash 97) the result is 31*1231+97 = 38258.
        int result = this.escaped ? 1231 : 1237;
        return 31 * result + this.text.hashCode();
    }
}
