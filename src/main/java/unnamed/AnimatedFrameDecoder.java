/*
 * Abstract base that joins Fresco's animated image decoder base with the ImageDecoder interface;
 * the constructor passes null and three false flags upward.
 */
package unnamed;

import com.facebook.imagepipeline.animated.factory.AnimatedImageDecoderBase;
import com.facebook.imagepipeline.decoder.ImageDecoder;

/**
 * 动图解码器
 */
public abstract class AnimatedFrameDecoder extends AnimatedImageDecoderBase implements ImageDecoder {
    public static final int DEFAULT_FLAG = 0;

    protected AnimatedFrameDecoder() {
        super(null, false, false, false);
    }
}
