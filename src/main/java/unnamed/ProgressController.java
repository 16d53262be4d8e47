/*
 * Contract for a progress component: bind data with a mode, create sized views, resize, reset and
 * stop.
 */
package unnamed;

public interface ProgressController {
    void bind(PreferenceBuffer preferenceBuffer, ProgressData progressData, LongArray longArray, int mode);

    ProgressView createView(int width, int height, int type);

    void onStop();

    void reset();

    void setSize(int width, int height);
}
