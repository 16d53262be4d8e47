/*
 * Handles the success callback of an image load for a RichTextView. It takes the loaded drawable
 * from the listener's holder and sizes both that drawable and the RichDrawable to the fixed width
 * while keeping the image's aspect ratio. The loaded drawable then becomes the RichDrawable's
 * content, and a check against the view's placeholder picks between calling loadImage and
 * resetting the text.
 */
package com.elnonix.manga.libbase.view;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import h4.d_2;

import java.util.Objects;

import l5.g_2;

import n4.b_2;

import o4.a_2;

import z7.z_2;

public final class ImageLoadListener implements d_2 {

    public final a_2<l4.a_2> intermediateImageListener;
    public final RichTextView.RichDrawable richDrawable;
    public final RichTextView richTextView;
    public final int width;
    public final String text;

    public ImageLoadListener(a_2<l4.a_2> listener, RichTextView.RichDrawable richDrawable, RichTextView richTextView, int maxWidth, String s) {
        this.intermediateImageListener = listener;
        this.richDrawable = richDrawable;
        this.richTextView = richTextView;
        this.width = maxWidth;
        this.text = s;
    }

    @Override
    public final void b(String id, Object imageInfo, Animatable animatable) {
        g_2 info = (g_2) imageInfo;
        // Without image info no size can be derived, so the RichDrawable is left unchanged.
        if (info == null) {
            return;
        }
        b_2 holderWrapper = intermediateImageListener.d;
        Objects.requireNonNull(holderWrapper);
        Drawable drawable = ((l4.a_2) holderWrapper).d;
        // This is evaluated before the drawable is replaced, so it sees the old content.
        boolean isPlaceHolder = z_2.f(richDrawable.drawable,
                richTextView.placeHolder);
        // A zero width would divide by zero, so such images are skipped. Integer math truncates
        // before the float step: with a height of 333, a width of 1000 and a target width of 720,
        // 239760/1000 gives 239.
        if (info.getWidth() > 0) {
            // Scale the height to the available width
            int height = (int) (info.getHeight()
                    * width / info.getWidth() * 1f);
            drawable.setBounds(0, 0, width, height);
            richDrawable.setBounds(0, 0, width, height);
            richDrawable.drawable = drawable;
            if (isPlaceHolder) {
                richTextView.loadImage(text, richDrawable);
            } else {
                richTextView.setText(richTextView.getText());
            }
        }
    }

    @Override
    public final void c(String id, Throwable throwable) {
    }

    @Override
    public final void a(String id, Object imageInfo) {
    }

    @Override
    public final void f(String id, Throwable throwable) {
    }

    @Override
    public final void d(String id) {
    }

    @Override
    public final void e(String id, Object callerContext) {
    }
}
