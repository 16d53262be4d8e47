/*
 * Sets a Fresco drawee's aspect ratio to width divided by height once the final image arrives, and
 * prints the stack trace of any load failure. The mode chosen at construction decides both the
 * target view and how a zero height is treated.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.view.KeyEvent;

import android.app.Activity;

import com.elnonix.manga.R;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * The mode decides which view receives the aspect ratio. With mode 0, view must be a
 * SimpleDraweeView; with any other mode it must be the recharge screen, whose banner (iv_banner)
 * takes it, or the cast throws.
 */
public final class AspectRatioControllerListener extends BaseControllerListener<Object> {
    /**
     * Typed as KeyEvent.Callback so it can hold either target; each branch casts it to its own
     * type.
     */
    public final KeyEvent.Callback view;
    public final int mode;

    public AspectRatioControllerListener(KeyEvent.Callback view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        // A null throwable is skipped; otherwise both modes just print it.
        switch (this.mode) {
            case 0:
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                return;
            default:
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                return;
        }
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        int choice = this.mode;
        KeyEvent.Callback callback = this.view;
        switch (choice) {
            case 0: {
                ImageInfo info = (ImageInfo)imageInfo;
                if (info != null) {
                    int height = info.getHeight();
                    // A non-positive height becomes 253 so the division below cannot divide by
                    // zero; for example width 506 with height 0 gives a ratio of 2.0.
                    if (height <= 0) {
                        height = 253;
                    }

                    int width = info.getWidth();
                    float aspectRatio = (float)width * 1.0F / (float)height;
                    SimpleDraweeView v = (SimpleDraweeView)callback;
                    v.setAspectRatio(aspectRatio);
                }
                break;
            }
            default: {
                ImageInfo info = (ImageInfo)imageInfo;
                // Here a non-positive height skips the update and leaves the banner's previous
                // ratio in place; a null info does the same in both modes.
                if (info != null && info.getHeight() > 0) {
                    int height = info.getHeight();
                    int width = info.getWidth();
                    float aspectRatio = (float)width * 1.0F / (float)height;
                    SimpleDraweeView banner = ((Activity) callback).findViewById(R.id.iv_banner);
                    banner.setAspectRatio(aspectRatio);
                }
            }
        }

    }
}
