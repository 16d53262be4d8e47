package com.elnonix.manga.libbase.service;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.model.ModelPushContent;

import unnamed.DispatcherHolder;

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
     * str and str2 are the title and body, i2 the notification id, str3 the push type, and str4
     * the extra passed through.
     */
    public PushImageSubscriber(PushService service, String str, String str2, int i2, String str3, ModelPushContent modelPushContent, String str4) {
        super();
        this.service = service;
        this.title = str;
        this.body = str2;
        this.notificationId = i2;
        this.pushType = str3;
        this.pushContent = modelPushContent;
        this.extra = str4;
    }

    // The notification is still sent, only without an image
    @Override
    public void onFailureImpl(DataSource dataSource) {
        Integer appType = this.pushContent.getAppType();
        BaseAppCompanion.getInstance().launch(DispatcherHolder.dispatcher,
                new PushService$sendNotification$1(this.title, this.body, this.notificationId, this.pushType, appType, this.extra, null, null));
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // A load that succeeds with a null bitmap sends nothing from here.
        if (bitmap != null) {
            Integer appType = this.pushContent.getAppType();
            BaseAppCompanion.getInstance().launch(DispatcherHolder.dispatcher,
                    new PushService$sendNotification$1(this.title, this.body, this.notificationId, this.pushType, appType, this.extra, bitmap, null));
        }
    }
}
