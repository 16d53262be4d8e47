package com.elnonix.manga.fragments.interaction

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.view.MuteDialog

/**
 * Lets Gson read a comics reply response as MuteDialog.ModelMute.
 */
class ReplyResultType : TypeToken<MuteDialog.ModelMute>()
