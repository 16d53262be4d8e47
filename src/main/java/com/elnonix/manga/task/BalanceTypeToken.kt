/*
 * Subclass that keeps TaskVM.ModelBalance readable as a generic superclass argument for
 * parseBalance.
 */
package com.elnonix.manga.task

import com.elnonix.manga.libbase.model.MoshiTypeReference

class BalanceTypeToken : MoshiTypeReference<TaskVM.ModelBalance>()
