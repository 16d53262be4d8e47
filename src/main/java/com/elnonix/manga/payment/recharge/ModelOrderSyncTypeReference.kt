/*
 * Empty subclass that keeps ModelOrderSync readable at runtime as its superclass type argument.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.pay.ModelOrderSync

class ModelOrderSyncTypeReference : MoshiTypeReference<ModelOrderSync>()
