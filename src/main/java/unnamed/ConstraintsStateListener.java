/*
 * Callback that receives a work spec together with its new constraints status.
 */
package unnamed;

public interface ConstraintsStateListener {
    public void onConstraintsStateChanged(WorkItemSpec workSpec, ConstraintsStatus state);
}
