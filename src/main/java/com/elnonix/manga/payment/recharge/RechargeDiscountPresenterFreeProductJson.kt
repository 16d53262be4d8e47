/*
 * Decodes JSON into a ModelOption using the shared Moshi instance; a JSON null fails the !!
 * assertion.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.payment.ModelOption
import com.elnonix.manga.libbase.model.MoshiProvider

internal fun freeProductFromJson(json: String): ModelOption =
    MoshiProvider.moshi.adapter(ModelOption::class.java).fromJson(json)!!
