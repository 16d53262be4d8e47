/*
 * Shows HTML as styled text whose images load asynchronously into the text. setRichText cleans the
 * markup and parses it with one image getter that also serves as the tag handler and holds extra
 * handlers, such as one for span. Each image is an InlineDrawable proxy: addImage loads its URL
 * through a new holder kept in drawableHolders. When the final image arrives, the proxy is pointed
 * at the loaded drawable and sized to the text width. The text is then set again, so the layout
 * picks up the new size. The holders attach and detach along with the view, including on temporary
 * detaches.
 */
package com.elnonix.manga.libbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.appevents.f_2;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.elnonix.manga.libbase.R;

import drawee.ImageHolder;
import drawee.ImageHolderList;

import hierarchy.ImageHierarchy;
import hierarchy.ImageHierarchyBuilder;

import htmlspan.HtmlImageGetter;
import htmlspan.SpanTagHandler;

import imageinfo.LoadedImageInfo;

import com.elnonix.manga.libbase.util.ImageLoader;

import com.elnonix.manga.libbase.view.ImageLoadListener;

import logging.Logger;

import richtext.RichTextTagHandler;

import android.text.TextUtils;

public final class RichTextView extends AppCompatTextView {
    /**
     * Sized to defaultWidth by defaultHeight whenever it is set. onFinalImageSet compares a
     * proxy's drawable with it to choose between reloading and re-laying out.
     */
    public Drawable placeHolder;
    /**
     * 200 px unless the defaultWidth and defaultHeight styled attributes override them in the
     * constructor.
     */
    public int defaultWidth = 200;
    public int defaultHeight = 200;
    /**
     * Holds the cleaned markup last passed to setRichText, or an empty string before the first
     * call.
     */
    public String richText;
    /**
     * Holds one holder per addImage call, in call order. Its attached flag mirrors whether this
     * view is attached.
     */
    public ImageHolderList<ImageHierarchy> drawableHolders = new ImageHolderList<>();
    public final RichTextTagHandler tagHandler;
    public final HtmlImageGetter imageGetter;

    public static final int DEFAULT_FLAG = 0;

    public interface OnImageClickListener {

    }

    /**
     * Stands in the text for one image. It draws nothing until drawable is set, and its own
     * bounds, not the inner drawable's, give the space the image takes.
     */
    public static final class InlineDrawable extends BitmapDrawable {
        public Drawable drawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        drawableHolders.onAttach();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        drawableHolders.onDetach();
    }

    public final void setOnImageClickListener(OnImageClickListener listener) {
    }

    /**
     * A temporary detach is handled like a full detach, so the holders are released until
     * onFinishTemporaryDetach re-attaches them.
     */
    @Override
    public final void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        drawableHolders.onDetach();
    }

    @Override
    public final void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        drawableHolders.onAttach();
    }

    /**
     * Accepts a proxy only if its inner drawable is the top-level drawable of one of the holders,
     * found by a linear scan. Without this, the view would not accept invalidation from a loaded
     * image, and it would not redraw.
     */
    @Override
    public final boolean verifyDrawable(@NonNull Drawable who) {
        if (who instanceof InlineDrawable) {
            ImageHolderList<ImageHierarchy> cl = drawableHolders;
            Drawable candidate = ((InlineDrawable) who).drawable;
            boolean res = false;
            for (int i = 0; i < cl.holders.size(); i++) {
                if (candidate == cl.holders.get(i).getTopLevelDrawable()) {
                    res = true;
                    break;
                }
            }
            if (res) return true;
        }
        return super.verifyDrawable(who);
    }

    public final void addImage(String url, InlineDrawable inlineDrawable) {
        // Width is taken when the call is made. Before the view is measured it is zero or
        // negative, which then becomes the image width.
        int tvWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        ImageHierarchy hierarchy = new ImageHierarchyBuilder(getResources()).build();
        final ImageHolder<ImageHierarchy> holder = new ImageHolder<>(hierarchy);
        ImageHolderList<ImageHierarchy> cl = drawableHolders;
        // The new holder is appended at the end of the list.
        int index = cl.holders.size();
        f_2.l(index, cl.holders.size() + 1);
        cl.holders.add(index, holder);
        // If the list is already attached, the holder is attached now, since no later
        // onAttachedToWindow will reach it.
        if (cl.attached) {
            holder.onAttach();
        }

        // Only the final-image callback below does work, so a failed load leaves the proxy showing
        // whatever it held.
        AbstractDraweeControllerBuilder draweeControllerBuilder = ImageLoader.newControllerBuilder().setUri(Uri.parse(url));
        draweeControllerBuilder.i = holder.controller;
        draweeControllerBuilder.f = new ImageLoadListener() {
            @Override
            public final void onIntermediateImageSet(String id, Object imageInfo) {
            }

            @Override
            public final void onFinalImageSet(String id, Object imageInfo, Animatable anim) {//图片加载完成
                LoadedImageInfo image = (LoadedImageInfo) imageInfo;
                if (image != null) {
                    ImageHierarchy drawableHierarchy = (ImageHierarchy) holder.hierarchy;
                    Drawable topDrawable = drawableHierarchy.topLevelDrawable;
                    // Checked before the proxy's drawable is replaced a few lines below.
                    boolean reLoadPlaceHolder = java.util.Objects.equals(inlineDrawable.drawable, placeHolder);
                    //获取图片宽高
                    int width = image.getWidth();
                    int height = image.getHeight();
                    // The check on width avoids division by zero; a zero or negative width leaves
                    // the proxy untouched.
                    if (width > 0) {
                        int realW = tvWidth;
                        // Height keeps the aspect ratio in integer arithmetic, so it is truncated.
                        // Example: tvWidth 1000 and an image of 333x500 give 500*1000/333 = 1501.
                        int realH = (int) (height * tvWidth / width * 1f);
                        topDrawable.setBounds(0, 0, realW, realH);
                        inlineDrawable.setBounds(0, 0, realW, realH);
                        inlineDrawable.drawable = topDrawable;
                        // A proxy that still held the placeholder gets a second load with a new
                        // holder. That load normally finds the proxy off the placeholder and
                        // re-sets the text. Otherwise the text is set again at once, so the spans
                        // are measured with the new bounds.
                        if (reLoadPlaceHolder) {
                            addImage(url, inlineDrawable);
                        } else {
                            setText(getText());
                        }
                    }
                }
            }

            @Override
            public final void onIntermediateImageFailed(String id, Throwable throwable) {
            }

            @Override
            public final void onRelease(String id) {
            }

            @Override
            public final void onSubmit(String id, Object callerContext) {
            }

            @Override
            public final void onFailure(String id, Throwable throwable) {
            }
        };
        holder.setController(draweeControllerBuilder.a());
    }

    /**
     * Throws on null. Proxies that already point at the old placeholder keep it.
     */
    public final void setPlaceHolder(Drawable pl) {
        placeHolder = pl;
        placeHolder.setBounds(0, 0, defaultWidth, defaultHeight);
    }

    public final void setRichText(String text) {
        // The order matters. Empty paragraphs are dropped before "&nbsp;" is added, so "<p></p>"
        // is not kept as a blank line. "<br></p>" is folded first, so "<p>a<br></p>" ends as
        // "<p>a&nbsp;</p>".
        text = text.replace("\\", "");
        text = text.replace("<p></p>", "");
        text = text.replace("<br></p>", "</p>");
        text = text.replace("</p>", "&nbsp;</p>");
        richText = text;
        Logger.debug("RichText", richText);
        // The same imageGetter object is passed as both the image getter and the tag handler.
        setText(Html.fromHtml(richText, imageGetter, imageGetter));
    }

    public RichTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read before the placeholder bounds are set, so the styled sizes apply to
        // them. A missing placeholderImage falls back to a grey colour block.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RichTextView);
        placeHolder = a.getDrawable(R.styleable.RichTextView_placeholderImage);
        if (placeHolder == null) {
            placeHolder = new ColorDrawable(Color.GRAY);
        }
        defaultWidth = a.getDimensionPixelSize(R.styleable.RichTextView_defaultWidth, defaultWidth);
        defaultHeight = a.getDimensionPixelSize(R.styleable.RichTextView_defaultHeight, defaultHeight);
        placeHolder.setBounds(0, 0, defaultWidth, defaultHeight);
        a.recycle();
        richText = "";
        // The tag handler is created first because the image getter needs it. The span handler is
        // then registered under the tag name.
        tagHandler = new RichTextTagHandler(this);
        imageGetter = new HtmlImageGetter(tagHandler);
        SpanTagHandler sts = new SpanTagHandler();
        imageGetter.tagHandlers.put("span", sts);
    }
}
