package com.elnonix.manga.libbase.service;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.elnonix.manga.libbase.model.ModelPushContent;

/**
 * Waits for a push image to load, then sends the notification with the stored title, body, id,
 * type and extra.
 */
public final class PushImageSubscriber extends BaseBitmapDataSubscriber {

    public final String body;

    public final String extra;
    public final int notificationId;

    public final ModelPushContent pushContent;

    public final String pushType;

    public final PushService service;

    public final String title;

    /**
     * extra is passed through.
     */
    public PushImageSubscriber(PushService service, String title, String body, int notificationId, String pushType, ModelPushContent pushContent, String extra) {
        super();
        this.service = service;
        this.title = title;
        this.body = body;
        this.notificationId = notificationId;
        this.pushType = pushType;
        this.pushContent = pushContent;
        this.extra = extra;
    }

    // The notification is still sent, only without an image
    @Override
    public void onFailureImpl(DataSource dataSource) {
        send(null);
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // A load that succeeds with a null bitmap sends nothing from here.
        if (bitmap != null) {
            send(bitmap);
        }
    }

    // Sent while the bitmap is still valid (Fresco recycles it once onNewResultImpl returns); a
    // missing appType is passed on as -1, like the service's own branch.
    private void send(Bitmap bitmap) {
        Integer appType = this.pushContent.getAppType();
        this.service.showNotification(this.notificationId, this.title, this.body, appType != null ? appType : -1,
                this.pushType != null ? this.pushType : "", bitmap, this.extra);
    }
}
