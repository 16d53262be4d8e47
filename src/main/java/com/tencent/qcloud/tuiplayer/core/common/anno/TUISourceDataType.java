package com.tencent.qcloud.tuiplayer.core.common.anno;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kind of play source: 1 VOD, 2 live, 3 custom.
 */
@IntDef({1, 2, 3})
@Retention(RetentionPolicy.SOURCE)
public @interface TUISourceDataType {
}
