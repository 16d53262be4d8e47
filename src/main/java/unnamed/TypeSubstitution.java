/*
 * Base for type substitutions: subclasses supply d, the other hooks default to false or return
 * their input unchanged, and e holds only for t45.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class TypeSubstitution {

    public static final t45 a = new t45();

    public abstract q45 d(hm2 type);

    public boolean e() {
        return this instanceof t45;
    }

    public boolean a() {
        return false;
    }

    public he c(he type) {
        return type;
    }

    public boolean b() {
        return false;
    }

    public hm2 f(hm2 type, Variance variance) {
        return type;
    }
}
