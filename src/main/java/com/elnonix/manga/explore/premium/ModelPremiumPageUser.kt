package com.elnonix.manga.explore.premium

import unnamed.BaseModel

/**
 * The user block of the premium page (api/new/premium/page). accountType 0 is no membership,
 * a positive value a Premium membership (2 is Plus, 3 a member who claims free premium books);
 * timeGoods is when the membership ends, subType the plan of the last subscription (1, 3 or 12
 * months as 1, 3 or 2). Every key is optional.
 */
data class ModelPremiumPageUser(
    @JvmField val nickName: String? = null,
    @JvmField val avatar: String? = null,
    @JvmField val accountType: Int = 0,
    @JvmField val timeGoods: Long = 0,
    @JvmField val subType: Int = 0
) : BaseModel()
