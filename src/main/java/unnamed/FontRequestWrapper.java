package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * 继承自AnimationBase类，用于处理字体加载和应用的逻辑。
 */
public final class FontRequestWrapper extends AnimationBase {
    // 字体加载器
    public final FontLoader fontLoader;
    // 上下文
    public final Context context;
    // 画笔
    public final TextPaint paint;
    // 被委托的回调
    public final AnimationBase delegate;

    /**
     * 构造函数，初始化字体加载器、上下文、画笔和被委托的回调。
     *
     * @param fontLoader 字体加载器
     * @param context    上下文
     * @param paint      画笔
     * @param delegate   被委托的回调
     */
    public FontRequestWrapper(FontLoader fontLoader, Context context, TextPaint paint, AnimationBase delegate) {
        this.fontLoader = fontLoader;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    /**
     * 请求字体失败时的回调方法，委托给被委托的回调处理。
     *
     * @param reason 请求失败的原因
     */
    @Override
    public final void onFontRequestFailed(int reason) {
        // Failures are only forwarded; the paint is not touched on this path.
        delegate.onFontRequestFailed(reason);
    }

    /**
     * 检索到字体时的回调方法，应用字体并委托给被委托的回调处理。
     *
     * @param typeface 字体
     * @param fakeBold 是否使用加粗字体
     */
    @Override
    public final void onFontRetrieved(Typeface typeface, boolean fakeBold) {
        // applyFont runs before the delegate is notified, so the delegate observes its effect on
        // the paint. fakeBold is passed on to the delegate but not used for the paint here.
        fontLoader.applyFont(context, paint, typeface);
        delegate.onFontRetrieved(typeface, fakeBold);
    }
}
