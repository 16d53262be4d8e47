/*
 * Callbacks for a component being dismissed, hidden or shown.
 */
package unnamed;

public interface ActionCallbacks {
    void onDismiss();

    void onHide();

    void onShow();
}
