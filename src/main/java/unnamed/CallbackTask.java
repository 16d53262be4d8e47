/*
 * Back-press handler, enabled from construction, that passes itself to the stored transform each
 * time back is pressed.
 */
package unnamed;

public final class CallbackTask extends androidx.activity.OnBackPressedCallback {
    public final ValueTransform action;

    public CallbackTask(ValueTransform action) {
        super(true);
        this.action = action;
    }

    @Override
    public final void handleOnBackPressed() {
        this.action.invoke(this);
    }
}
