/*
 * Groups a name, a reflected Field and the ValueAdapter for its values into three final fields.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldEntry {
    public final String name;
    public final Field field;
    public final ValueAdapter handler;

    public FieldEntry(String str, Field field, ValueAdapter valueAdapter) {
        this.name = str;
        this.field = field;
        this.handler = valueAdapter;
    }
}
