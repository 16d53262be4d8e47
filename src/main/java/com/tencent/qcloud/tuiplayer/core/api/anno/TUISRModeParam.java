package com.tencent.qcloud.tuiplayer.core.api.anno;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Super resolution: 0 off, 1 on.
 */
@IntDef({0, 1})
@Retention(RetentionPolicy.SOURCE)
public @interface TUISRModeParam {
}
