/*
 * Tracks one show-or-hide animation of a floating action button for its FabImpl host. It records
 * the running animator and state on the host when the animation starts. On end it clears them and,
 * unless the animation was cancelled, applies the final visibility and notifies the callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabVisibilityListener extends AnimatorListenerAdapter {
	public final boolean visible;
	public final ValueHolder callback;
	/**
	 * Set by onAnimationCancel. Android also calls onAnimationEnd after a cancel, and this flag
	 * stops that call from applying the final visibility.
	 */
	public boolean cancelled;
	public final FabImpl host;

	public FabVisibilityListener(FabImpl _this, boolean visible, ValueHolder callback ) {
		this.host = _this;
		this.visible = visible;
		this.callback = callback;
	}
	@Override
	public final void onAnimationCancel(Animator animation) {
		cancelled = true;
	}
	@Override
	public final void onAnimationEnd(Animator animation) {
		FabImpl _this = host;
		// Cleared on every end, cancelled or not, so the host never keeps a stale animator.
		_this.animationState = 0;
		_this.currentAnimator = null;
		if (!cancelled) {
			// 8 and 4 are View.GONE and View.INVISIBLE, so visible == true ends the animation with
			// the button gone.
			_this.imageButton.internalSetVisibility(visible ? 8 : 4, visible);
			ValueHolder callback = this.callback;
			if (callback != null) {
				((FabAnimationBehavior)callback.first).onHidden((FloatingActionButton)callback.second);
			}
		}
	}
	@Override
	public final void onAnimationStart(Animator animation) {
		FabImpl _this = host;
		// 0 is View.VISIBLE, so the button is shown for the length of the animation.
		_this.imageButton.internalSetVisibility(0, visible);
		_this.animationState = 1;
		_this.currentAnimator = animation;
		cancelled = false;
	}
}
