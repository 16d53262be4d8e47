/*
 * Wraps a reflected Field and reports the signature string built by ReflectUtils.fieldSignature as
 * its field name.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldNameKey extends DescriptionFormatter {
    public final Field field;

    public FieldNameKey(Field field) {
        this.field = field;
    }

    @Override
    public final String getFieldName() {
        return ReflectUtils.fieldSignature(this.field);
    }
}
