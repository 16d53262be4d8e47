/*
 * Subclasses MoshiTypeReference so that parseOrderSync can read ModelOrderSync from its generic
 * superclass.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.pay.ModelOrderSync

internal class SyncOrderTypeReference : MoshiTypeReference<ModelOrderSync>()
