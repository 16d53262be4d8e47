/*
 * Defines event type codes 1 to 4 and an annotation that lets lint restrict an Int to those codes.
 */
package com.beldelio.eventlog

import androidx.annotation.IntDef

object EventLogType {
  const val TYPE_CLICK = 1

  // 曝光
  const val TYPE_EXPOSURE = 2

  // 页面可见曝光
  const val TYPE_VISI_EXPOSURE = 3

  // 弹窗曝光
  const val TYPE_DIALOG_EXPOSURE = 4

  @IntDef(value = [
    TYPE_CLICK,
    TYPE_EXPOSURE,
    TYPE_VISI_EXPOSURE,
    TYPE_DIALOG_EXPOSURE]
  )
  @Retention(AnnotationRetention.SOURCE)
  annotation class EventType

}
