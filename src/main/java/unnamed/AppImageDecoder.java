/*
 * Decodes an encoded image into a closeable static bitmap. When the image's format equals one
 * specific format constant, the stream is first copied into a pooled byte buffer and the
 * EncodedImage is rebuilt from that buffer. The image then goes to the pipeline's platform
 * decoder, and the options' bitmap transformation, if any, is applied to the result. Cancellation
 * exceptions propagate. Any other throwable is printed and swallowed. The encoded image is closed
 * before returning.
 */
package unnamed;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.BaseCloseableStaticBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.memory.PoolFactory;

import com.elnonix.manga.libbase.BaseApp;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class AppImageDecoder implements ImageDecoder {
    /**
     * Buffer factory taken from the app's image pipeline pool factory for its configured memory
     * chunk type; decode uses it to copy streams.
     */
    public final ByteBufferPool pooledByteBufferFactory;

    /**
     * BaseApp's instance and its image pipeline config must exist before construction, or these
     * chained calls fail.
     */
    public AppImageDecoder() {
        PoolFactory poolFactory = BaseApp.Companion.getInstance().getImagePipelineConfig().getPoolFactory();
        pooledByteBufferFactory = poolFactory.getPooledByteBufferFactory(BaseApp.Companion.getInstance().getImagePipelineConfig().getMemoryChunkType());
    }

    @Override
    public final CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
        InputStream inputStream = null;
        // Only this one format takes the copy-and-reparse path; every other format is decoded as
        // given.
        if (com.facebook.imageformat.ImageFormat.c == encodedImage.getImageFormat()) {
            try {
                inputStream = ObjectUtils.wrapStream(encodedImage.getInputStream());
                ByteBufferPool pooledByteBufferFactory = this.pooledByteBufferFactory;
                // The buffer length is whatever available() reports for the wrapped stream at this
                // moment.
                ByteBufferRef byteBufferRef = ResourceRef.of(pooledByteBufferFactory.newByteBuffer(inputStream, inputStream.available()));
                try {
                    encodedImage = new EncodedImage(byteBufferRef);
                    // Reads metadata such as rotation and EXIF orientation from the rebuilt image;
                    // decode reads both values when wrapping the bitmap.
                    encodedImage.parseMetaData();
                } catch (Throwable e) {
                    // A CancellationException is rethrown so the pipeline sees the cancel; other
                    // failures are only printed, and decoding continues with the current
                    // encodedImage.
                    if (e instanceof CancellationException) {
                        throw e;
                    } else {
                        e.printStackTrace();
                    }
                } finally {
                    ResourceRef.closeSafely(byteBufferRef);
                }
            } catch (Throwable e2) {
                if (e2 instanceof CancellationException) {
                    throw (CancellationException) e2;
                } else {
                    e2.printStackTrace();
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        if (closeError instanceof CancellationException) {
                            throw (CancellationException) closeError;
                        } else {
                            closeError.printStackTrace();
                        }
                    }
                }
            }
        }

        BaseCloseableStaticBitmap bitmap = null;
        // Decodes with the bitmap config requested in the options.
        ResourceRef<Bitmap> bitmapRef = ImagePipelineFactory.getInstance().getPlatformDecoder().decodeFromEncodedImage(encodedImage, options.bitmapConfig, null);
        try {
            try {
                // The transformation runs only when decoding produced a bitmap and the options
                // carry a transformation.
                if (bitmapRef != null && options.bitmapTransformation != null) {
                    Bitmap bitmapP = bitmapRef.get();
                    // Alpha is enabled before transforming, so a transformation that changes
                    // transparency can write alpha into the bitmap.
                    if (options.bitmapTransformation.modifiesTransparency()) {
                        bitmapP.setHasAlpha(true);
                    }

                    options.bitmapTransformation.transform(bitmapP);
                }

                // Quality is always passed as full quality, whatever qualityInfo was given, along
                // with the encoded image's rotation angle and EXIF orientation.
                bitmap = com.facebook.imagepipeline.image.a.a(bitmapRef, ImmutableQualityInfo.FULL_QUALITY, encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
            } catch (Throwable e3) {
                if (e3 instanceof CancellationException) {
                    throw e3;
                } else {
                    e3.printStackTrace();
                }
            } finally {
                if (bitmapRef != null) {
                    try {
                        bitmapRef.close();
                    } catch (Throwable e4) {
                        if (e4 instanceof CancellationException) {
                            throw (CancellationException) e4;
                        } else {
                            e4.printStackTrace();
                        }
                    }
                }

            }
        } finally {
            // Runs even when an exception escapes, so the encoded image is released on every path.
            EncodedImage.closeSafely(encodedImage);
        }
        // Null when decoding or wrapping failed with a non-cancellation throwable.
        return bitmap;
    }

}
