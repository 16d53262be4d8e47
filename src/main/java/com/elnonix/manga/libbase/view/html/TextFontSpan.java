/*
 * Styles a run of text for HTML spans: size, slant, fake bold and underline or strike-through.
 * Drawing and measuring apply the same rules, except that only drawing sets the slant.
 */
package com.elnonix.manga.libbase.view.html;

import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

import androidx.annotation.NonNull;

public final class TextFontSpan extends AbsoluteSizeSpan {
    /**
     * Only 750 (bold) and 400 (regular) change the paint; any other weight leaves the fake-bold
     * flag as it was.
     */
    public final int weight;
    /**
     * 0 clears both lines, 1 underlines and 2 strikes through; any other code leaves the paint's
     * lines unchanged.
     */
    public final int decoration;
    public final boolean italic;
    /**
     * A negative value skips resizing entirely, leaving the paint's size untouched.
     */
    public int textSize;

    public TextFontSpan(int size, int decoration, int weight, boolean italic) {
        super(size);
        this.decoration = decoration;
        this.weight = weight;
        this.italic = italic;
        this.textSize = size;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        if (textSize >= 0) {
            ds.setTextSize(textSize);
            super.updateDrawState(ds);
        }
        if (italic) {
            // A skew of -0.5 slants glyphs to the right; non-italic text is reset to 0, which
            // clears any slant set earlier.
            float fontSkew = -0.5f;
            ds.setTextSkewX(fontSkew);
        } else ds.setTextSkewX(0);
        if (weight == 750) ds.setFakeBoldText(true);
        else if (weight == 400) ds.setFakeBoldText(false);
        switch (decoration) {
            case 1:
                ds.setStrikeThruText(false);
                ds.setUnderlineText(true);
                break;
            case 2:
                ds.setStrikeThruText(true);
                ds.setUnderlineText(false);
                break;
            case 0:
                ds.setStrikeThruText(false);
                ds.setUnderlineText(false);
        }
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint ds) {
        if (textSize >= 0) {
            ds.setTextSize(textSize);
            super.updateMeasureState(ds);
        }
        if (weight == 750) ds.setFakeBoldText(true);
        else if (weight == 400) ds.setFakeBoldText(false);
        switch (decoration) {
            case 1:
                ds.setStrikeThruText(false);
                ds.setUnderlineText(true);
                break;
            case 2:
                ds.setStrikeThruText(true);
                ds.setUnderlineText(false);
                break;
            case 0:
                ds.setStrikeThruText(false);
                ds.setUnderlineText(false);
        }
    }
}
