/*
 * Applies a frame range to a lottie view, or queues a fresh copy of itself on the view's g while
 * the view's Composition field a is still null, so the range is applied later.
 */
package unnamed;

public final class DeferredFrameTask implements DeferredTask {
    public final com.airbnb.lottie.b view;
    public final int startFrame;
    public final int endFrame;

    public DeferredFrameTask(com.airbnb.lottie.b view, int i, int i2) {
        this.view = view;
        this.startFrame = i;
        this.endFrame = i2;
    }

    @Override
    public final void run() {
        com.airbnb.lottie.b lottieAnimationView = this.view;
        Composition composition = lottieAnimationView.a;
        if (composition == null) {
            // not loaded yet: run again once the composition is set
            lottieAnimationView.g.add(new DeferredFrameTask(lottieAnimationView, this.startFrame, this.endFrame));
        } else {
            // Adding 0.99 makes the upper bound reach just short of the next whole frame; for
            // example, endFrame 20 gives 20.99f.
            lottieAnimationView.b.j((float) this.startFrame, ((float) this.endFrame) + 0.99f);
        }
    }
}
