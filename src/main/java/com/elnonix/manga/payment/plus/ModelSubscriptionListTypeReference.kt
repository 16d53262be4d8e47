/*
 * Keeps the subscription list model as its generic supertype argument, so reflection can read it.
 */
package com.elnonix.manga.payment.plus

import com.elnonix.manga.libbase.model.MoshiTypeReference

internal class ModelSubscriptionListTypeReference: MoshiTypeReference<SubscriptionPresenter.ModelSubscriptionList>()
