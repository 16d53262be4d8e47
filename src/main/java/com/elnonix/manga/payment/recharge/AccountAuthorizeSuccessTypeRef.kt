/*
 * Keeps ModelPremiumSync as a superclass type argument so its type can be read at runtime.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.pay.ModelPremiumSync

class AccountAuthorizeSuccessTypeRef : MoshiTypeReference<ModelPremiumSync>()
