/*
 * Shared identifier names for the getFirst and getLast members.
 */
package unnamed;

public abstract class PropertyNames {

    public static final SimpleName GET_FIRST = SimpleName.identifier("getFirst");

    public static final SimpleName GET_LAST = SimpleName.identifier("getLast");
}
