/*
 * Gson type token that captures ModelInviteInfo as a runtime generic type.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.libbase.model.ModelInviteInfo
import com.google.gson.reflect.TypeToken

internal class InviteInfoTypeToken : TypeToken<ModelInviteInfo>()
