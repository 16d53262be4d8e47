/*
 * Marker interface joining CoroutineScope and ScopedComponent, adding no members.
 */
package unnamed;

public interface CurveInterpolator extends CoroutineScope, ScopedComponent {
}
