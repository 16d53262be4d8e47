/*
 * Keeps ModelInviteInfo as a type argument readable through this class's generic superclass.
 */
package com.elnonix.manga.community.fragment.following

import com.elnonix.manga.libbase.model.ModelInviteInfo
import com.google.gson.reflect.TypeToken

class ModelInviteInfoTypeToken : TypeToken<ModelInviteInfo>()
