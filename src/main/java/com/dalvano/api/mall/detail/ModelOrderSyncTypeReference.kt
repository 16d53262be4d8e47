/*
 * Captures ModelOrderSync as a generic type argument so reflection can recover it at runtime.
 */
package com.dalvano.api.mall.detail

import com.elnonix.manga.libbase.model.MoshiTypeReference

class ModelOrderSyncTypeReference: MoshiTypeReference<ModelOrderSync>()
