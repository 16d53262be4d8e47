/*
 * Holds a string constant: its type is the string type from the context's provider, and toString
 * wraps the value in double quotes, so abc prints as "abc".
 */
package unnamed;

public final class QuotedValue extends ValueWrapper {
    @Override
    public final AbstractCallableDescriptor getType(RequestContext context) {
        return context.getTypeProvider().getStringType();
    }

    @Override
    public final String toString() {
        // Throws ClassCastException if the value is not a String.
        return StringUtils.appendWithSuffix(new StringBuilder("\""), (String) value, '"');
    }

    public QuotedValue(Object value) {
        super(value);
    }
}
