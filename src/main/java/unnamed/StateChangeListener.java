/*
 * Callback receiving a StateId together with an isCheckScope flag.
 */
package unnamed;

public interface StateChangeListener {

    void onStateChanged(StateId stateId, boolean isCheckScope);
}
