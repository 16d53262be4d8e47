/*
 * Type token that lets Moshi resolve the ModelOrderSync adapter by reflection.
 */
package com.elnonix.manga.payment.discount_gift

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.pay.ModelOrderSync

internal class ModelOrderSyncType : MoshiTypeReference<ModelOrderSync>()
