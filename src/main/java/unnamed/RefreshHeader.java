/*
 * Callbacks for a SmartRefreshLayout header: it is initialized with a kernel and size limits, then
 * told of drags, release, animator start and state changes. It returns an int from onFinish and
 * exposes its view, spinner style, horizontal-drag support and color setter.
 */
package unnamed;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshHeader {
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(SmartRefreshLayout smartRefreshLayout, int height, int maxDragHeight);

    void onStartAnimator(Registry registry, int height, int maxDragHeight);

    void onStateChanged(SmartRefreshLayout smartRefreshLayout, RefreshState oldState, RefreshState newState);

    int onFinish(RefreshKernel kernel, boolean success);

    boolean isSupportHorizontalDrag();

    Mode getSpinnerStyle();

    View getView();

    void setPrimaryColors(int... colors);
}
