package com.tencent.qcloud.tuiplayer.core.api.anno;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Media type asked of the SDK: 0 auto, 1 HLS, 2 files.
 */
@IntDef({0, 1, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface TUIMediaTypeParam {
}
