/*
 * Carries ModelMute as a type argument so CommunityReplyCallback can read it reflectively.
 */
package com.elnonix.manga.profile.interaction

import com.elnonix.manga.libbase.view.MuteDialog
import json.JsonHelper

class CommunityReplyTypeToken : JsonHelper.GenericType<MuteDialog.ModelMute>()
