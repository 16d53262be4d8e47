/*
 * Fixes ModelOrderSync as the generic argument that JSON parsing reads back.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.pay.ModelOrderSync

class ModelOrderSyncTypeReference : MoshiTypeReference<ModelOrderSync>()
