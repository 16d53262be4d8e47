/*
 * Subclass that keeps TaskVM.ModelTaskReward readable as a generic superclass argument for
 * parseNotificationTaskReward.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.MoshiTypeReference

class NotificationTaskRewardTypeToken : MoshiTypeReference<TaskVM.ModelTaskReward>()
