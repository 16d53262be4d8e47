/*
 * Captures TaskVM.ModelCheckInPush as a type argument by subclassing MoshiTypeReference.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.MoshiTypeReference

class CheckInPushModelType :
    MoshiTypeReference<TaskVM.ModelCheckInPush>()
