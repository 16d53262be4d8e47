/*
 * Measures a string with its own TextPaint and caches the width and ascent until the font changes.
 * setStyle applies a FontLoader to the paint, marks the cache dirty and notifies the owner, which
 * is held only weakly. getWidth measures again only while the cache is dirty.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class StyledTextMeasure {
    public WeakReference owner;
    public final TextPaint textPaint;
    public final FontLoadCallback callback;
    public float ascent;
    public FontLoader font;
    public boolean dirty;
    public float width;

    public StyledTextMeasure(StyleOwner owner) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        TextPaint paint = new TextPaint(1);

        this.owner = new WeakReference<>(null);
        this.textPaint = paint;
        this.callback = new FontLoadCallback(this, 1);
        this.dirty = true;

        this.owner = new WeakReference<>(owner);
    }

    public final void measure(String text) {
        TextPaint paint = this.textPaint;
        float measured;
        if (text != null) {
            measured = paint.measureText((CharSequence)text, 0, text.length());
        } else {
            measured = 0.0F;
        }

        this.width = measured;
        // Font ascent is negative above the baseline, so its absolute value is taken; null text
        // gives zero width and zero ascent.
        this.ascent = text != null ? Math.abs(paint.getFontMetrics().ascent) : 0.0F;
        this.dirty = false;
    }

    // The width is only measured again after the style has changed.
    public final float getWidth(String text) {
        // While the cache is clean, the text argument is ignored and the width of the last
        // measured string is returned.
        if (!this.dirty) {
            return this.width;
        } else {
            this.measure(text);
            return this.width;
        }
    }

    public final void setStyle(FontLoader font, Context context) {
        // Setting the same font again does nothing; setting null skips the paint updates and
        // leaves the cache as it is, but the owner is still notified.
        if (this.font != font) {
            this.font = font;
            Reference ownerRef = this.owner;
            if (font != null) {
                FontLoader current = this.font;
                TextPaint paint = this.textPaint;
                FontLoadCallback fontCallback = this.callback;
                current.updateMeasureState(context, paint, fontCallback);

                StyleOwner delegate = (StyleOwner)ownerRef.get();
                if (delegate != null) {
                    // The owner's drawable state is copied onto the paint after the measure state
                    // is applied and before the draw state is.
                    paint.drawableState = delegate.getState();
                }

                font.updateDrawState(context, paint, fontCallback);
                this.dirty = true;
            }

            StyleOwner delegate = (StyleOwner)ownerRef.get();
            if (delegate != null) {
                delegate.onTextSizeChanged();
                delegate.onStateChange(delegate.getState());
            }
        }
    }
}
