package com.tencent.qcloud.tuiplayer.core.api.anno;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Render fill mode: 0 fills the view (cropping), 1 fits the whole picture, 2 stretches to the view.
 */
@IntDef({0, 1, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface TUIRenderModeParam {
}
