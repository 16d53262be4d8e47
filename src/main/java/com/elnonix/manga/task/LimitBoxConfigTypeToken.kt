/*
 * Subclass that keeps TaskVM.ModelLimitBoxConfig readable as a generic superclass argument for
 * parseLimitBoxConfig.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.MoshiTypeReference

class LimitBoxConfigTypeToken : MoshiTypeReference<TaskVM.ModelLimitBoxConfig>()
