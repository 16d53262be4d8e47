package com.tencent.qcloud.tuiplayer.core.api.anno;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Preload state of one task: -1 none, 1 waiting, 2 started, 3 done, 4 failed.
 */
@IntDef({-1, 1, 2, 3, 4})
@Retention(RetentionPolicy.SOURCE)
public @interface TUIPreLoadState {
}
