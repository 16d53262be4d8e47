/*
 * Looks up strings by integer ID: presence check, name and value.
 */
package unnamed;

public interface StringResolver {
    boolean hasString(int id);

    String getStringName(int id);

    String getString(int id);
}
