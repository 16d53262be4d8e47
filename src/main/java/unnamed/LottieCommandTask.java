/*
 * A deferred task that, when run, makes one of three calls on a Lottie object with the stored
 * name, chosen by the command code given at construction.
 */
package unnamed;

public final class LottieCommandTask implements DeferredTask {
    public final int command;
    public final com.airbnb.lottie.b animationView;
    public final String animationName;

    public LottieCommandTask(com.airbnb.lottie.b bVar, String str, int i) {
        this.command = i;
        this.animationView = bVar;
        this.animationName = str;
    }

    @Override
    public final void run() {
        switch (this.command) {
            case 0:
                this.animationView.s(this.animationName);
                return;
            case 1:
                this.animationView.r(this.animationName);
                return;
            // Any command other than 0 or 1, including negatives, calls u.
            default:
                this.animationView.u(this.animationName);
                return;
        }
    }
}
