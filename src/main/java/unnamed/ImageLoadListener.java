/*
 * Listens for image-load results in one of two modes. Mode 0 sets the aspect ratio of a
 * SimpleDraweeView target from the loaded image's size. On failure it prints the error and
 * dismisses the Dialog held in view. Any other mode sets the max zoom of a ZoomableDraweeView from
 * a ViewportSize target and ignores failures. view is typed as KeyEvent.Callback so that one field
 * can hold either the Dialog or the zoomable view.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.Animatable;
import android.view.KeyEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.elnonix.manga.libbase.view.zoomable.ZoomableDraweeView;

public final class ImageLoadListener extends NoOpControllerListener {
   public final int mode;
   public final Object target;
   public final KeyEvent.Callback view;

   public ImageLoadListener(Object target, KeyEvent.Callback view, int mode) {
      super();
      this.mode = mode;
      this.target = target;
      this.view = view;
   }

   @Override
   public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
      switch (this.mode) {
         case 0:
            ImageInfo aspectInfo = (ImageInfo)imageInfo;
            if (aspectInfo != null) {
               int height;
               // A height of zero or less is replaced by 420 so the division cannot use zero. For
               // example, width 840 with height 0 gives a ratio of 2.0.
               if (aspectInfo.getHeight() > 0) {
                  height = aspectInfo.getHeight();
               } else {
                  height = 420;
               }

               ((SimpleDraweeView)this.target).setAspectRatio(aspectInfo.getWidth() * 1.0F / height);
            }

            return;
         default:
            ImageInfo zoomInfo = (ImageInfo)imageInfo;
            ZoomableDraweeView zoomableView = (ZoomableDraweeView)this.view;
            if (zoomInfo != null) {
               ViewportSize viewport = (ViewportSize)this.target;
               // The larger of the two viewport-to-image ratios becomes the max scale, with a
               // floor of 2.0. For example, a 1080x1920 viewport and a 270x3840 image give 4.0 and
               // 0.5, so the max is 4.0. A 540-wide image gives 2.0 and the floor applies.
               float widthRatio = viewport.width * 1.0F / zoomInfo.getWidth();
               float heightRatio = viewport.height * 1.0F / zoomInfo.getHeight();
               float maxScale;
               if (widthRatio > heightRatio) {
                  if (widthRatio < 2.0F) {
                     maxScale = 2.0F;
                  } else {
                     maxScale = widthRatio;
                  }

                  ((ScaleZoomController)zoomableView.getZoomableController()).maxScaleFactor = maxScale;
               } else {
                  if (heightRatio < 2.0F) {
                     maxScale = 2.0F;
                  } else {
                     maxScale = heightRatio;
                  }

                  ((ScaleZoomController)zoomableView.getZoomableController()).maxScaleFactor = maxScale;
               }
            }

            return;
      }
   }

   /**
    * Only mode 0 reacts to a failure. It may get a null throwable, and it dismisses the dialog
    * either way.
    */
   @Override
   public void onFailure(String id, Throwable throwable) {
      switch (this.mode) {
         case 0:
            if (throwable != null) {
               throwable.printStackTrace();
            }

            UiUtils.dismissDialog((Dialog)this.view);
            return;
         default:
      }
   }
}
