/*
 * Deferred task that, when run, passes its stored value to one of three methods on the stored
 * animationView: one for action 0, one for action 1, and a third for any other action.
 */
package unnamed;

public final class LottieRunnable implements DeferredTask {
    public final int action;
    public final int value;
    public final com.airbnb.lottie.b animationView;

    public LottieRunnable(com.airbnb.lottie.b animationView, int value, int action) {
        this.action = action;
        this.animationView = animationView;
        this.value = value;
    }

    @Override
    public final void run() {
        int action = this.action;
        int value = this.value;
        com.airbnb.lottie.b animationView = this.animationView;
        switch (action) {
            case 0:
                animationView.q(value);
                break;
            case 1:
                animationView.t(value);
                break;
            default:
                animationView.p(value);
        }
    }
}
