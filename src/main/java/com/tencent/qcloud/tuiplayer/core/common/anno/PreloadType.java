package com.tencent.qcloud.tuiplayer.core.common.anno;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * What an item is preloaded as: 1 by its source's data type, 2 not preloaded.
 */
@IntDef({1, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface PreloadType {
}
