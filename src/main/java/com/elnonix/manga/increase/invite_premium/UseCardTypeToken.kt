/*
 * Lets UseCardCallback read ModelPremiumTrialUseResult as its parse type by reflection.
 */
package com.elnonix.manga.increase.invite_premium

import com.google.gson.reflect.TypeToken

internal class UseCardTypeToken :
    TypeToken<NewUserInvitedGiftViewModel.ModelPremiumTrialUseResult?>()
