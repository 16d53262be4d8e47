/*
 * Text view whose typeface always comes from FontHelper, keyed by a textStyle integer taken from
 * XML or set in code. The two-int setTypeface override replaces whatever typeface callers pass.
 */
package com.jalralin.libstyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.FontHelper;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context) {
        super(context);
        initStyle(null);
    }


    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStyle(attrs);
    }

    /**
     * Defaults to 0 when the attribute is absent or no attributes are given.
     */
    public int textStyle;

    public final void initStyle(AttributeSet attrs) {
        // In the layout editor, FontHelper is skipped and the platform font is kept.
        if (isInEditMode()) return;
        if (attrs != null) {
            TypedArray tArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            textStyle = tArray.getInt(R.styleable.CustomTextView_textStyle, 0);
            tArray.recycle();
        }
        Context context = getContext();
        setTypeface(FontHelper.getTypeface(context, textStyle));
    }

    /**
     * Stores the style so that later setTypeface calls reuse it as the style flags.
     */
    public final void setTextStyle(int style) {
        textStyle = style;
        Context context = getContext();
        setTypeface(FontHelper.getTypeface(context, style));
    }

    /**
     * Ignores both arguments. It always uses FontHelper's style-0 typeface with textStyle as the
     * style, so setTypeface(tf, BOLD) with textStyle 0 gives a non-bold result.
     */
    @Override
    public final void setTypeface(Typeface tf, int style) {
        Context context = getContext();
        super.setTypeface(FontHelper.getTypeface(context, 0), textStyle);
    }
}
