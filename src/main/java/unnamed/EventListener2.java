/*
 * Single-method callback whose onEvent receives a MenuSource.
 */
package unnamed;

public interface EventListener2 {
    void onEvent(MenuSource menu);
}
