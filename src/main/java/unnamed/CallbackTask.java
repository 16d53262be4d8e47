package unnamed;

public final class CallbackTask extends BackPressHandler {
    public final ValueTransform action;

    public CallbackTask(ValueTransform action) {
        super(true);
        this.action = action;
    }

    @Override // unnamed.BackPressHandler
    public final void handleBack() {
        // The action receives this handler itself as its argument.
        this.action.invoke(this);
    }
}
