package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Wraps another {@link TransformationMethod} and passes its result through
 * {@link androidx.emoji2.text.EmojiCompat}.
 */
public final class TransformWrapper implements TransformationMethod {
	/**
	 * May be null, in which case the text goes straight to EmojiCompat.
	 */
	public final TransformationMethod wrapped;

	/**
	 * Wraps another transform.
	 *
	 * @param wrapped the TransformationMethod to wrap, if any.
	 */
	public TransformWrapper(TransformationMethod wrapped) {
		this.wrapped = wrapped;
	}

	/**
	 * Applies the {@link #wrapped wrapped} method, then lets {@link androidx.emoji2.text.EmojiCompat}
	 * process the result when its state is 1.
	 *
	 * @param charSequence Character sequence to transform
	 * @param view         View containing text
	 * @return the transformed sequence, or {@code charSequence} unchanged in edit mode
	 */
	@Override
	public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // text is returned untouched in edit mode
        if (view.isInEditMode()) {
            return charSequence;
        }
        if (wrapped != null) {
			charSequence = wrapped.getTransformation(charSequence, view);
		}
		// A null result from the wrapped method is returned as is, without formatting.
		if (charSequence != null) {
			if (androidx.emoji2.text.EmojiCompat.get().getLoadState() == 1) {
				// Processes the whole sequence, from 0 to its length. When the state is not 1, the
				// text passes through unchanged.
				charSequence = androidx.emoji2.text.EmojiCompat.get().process(charSequence, 0, charSequence.length());
			}
		}
		return charSequence;
	}
	/**
	 * Passes focus change methods to wrapped {@link TransformationMethod}.
	 */
	@Override
	public final void onFocusChanged(View view, CharSequence charSequence, boolean focus, int direction,
                               Rect previouslyFocusedRect) {
		// Without a wrapped method, focus changes are ignored.
		if (wrapped != null) {
			wrapped.onFocusChanged(view, charSequence, focus, direction, previouslyFocusedRect);
		}
	}
}
