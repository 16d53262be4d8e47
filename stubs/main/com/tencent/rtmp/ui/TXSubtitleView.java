/*
 * Stand-in for the Tencent LiteAV player SDK, which no registry serves (a video engine is a
 * device-like host and is not rebuilt here). It holds only what com.tencent.qcloud.tuiplayer calls.
 * TXSubtitleView: the view the SDK draws subtitles into; the stand-in draws none.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXSubtitleView extends FrameLayout {
    public TXSubtitleView(Context context) {
        super(context);
    }
}
