/*
 * Interface that extends Source2 and adds no members.
 */
package unnamed;

public interface PremiumItemMarker extends Source2 {
}
