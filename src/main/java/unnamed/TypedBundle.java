/*
 * Wraps a Bundle with a type; an empty type logs a warning and throws NullPointerException.
 */
package unnamed;

import android.os.Bundle;

public class TypedBundle extends BaseBundle2 {
    public TypedBundle(Bundle bundle, String type) {
        super(bundle, type);
        if (type.length() <= 0) {
            Logger.warn("type should not be empty");
            throw null;
        }
    }
}
