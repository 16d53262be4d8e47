/*
 * Pairs an object compared by identity with a name compared by value, so two keys match only for
 * the same instance and equal names.
 */
package unnamed;

public final class NamedKey {
    public final Object key;
    public final String name;

    public NamedKey(Object key, String name) {
        this.key = key;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if(this == other) {
            return true;
        } else if(!(other instanceof NamedKey)) {
            return false;
        } else {
            NamedKey that = (NamedKey)other;
            // Keys are compared by identity, names by value
            if(this.key != that.key || !this.name.equals(that.name)) {
                result = false;
            }

            return result;
        }
    }

    @Override
    public int hashCode() {
        // identityHashCode keeps the hash consistent with the identity test in equals; a null name
        // throws here and in equals.
        return System.identityHashCode(this.key) * 31 + this.name.hashCode();
    }
}
