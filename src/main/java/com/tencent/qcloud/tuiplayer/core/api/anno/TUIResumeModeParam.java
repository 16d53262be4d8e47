package com.tencent.qcloud.tuiplayer.core.api.anno;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Resume mode: 0 none, 1 only the last played video resumes, 2 every played video resumes.
 */
@IntDef({0, 1, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface TUIResumeModeParam {
}
