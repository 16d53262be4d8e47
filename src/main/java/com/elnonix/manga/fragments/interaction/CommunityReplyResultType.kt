package com.elnonix.manga.fragments.interaction

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.view.MuteDialog

/**
 * Lets Gson read a community reply response as MuteDialog.ModelMute.
 */
class CommunityReplyResultType : TypeToken<MuteDialog.ModelMute>()
