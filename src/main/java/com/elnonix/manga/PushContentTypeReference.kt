/*
 * The generic superclass carries ModelPushContent for reflective type lookup.
 */
package com.elnonix.manga

import com.elnonix.manga.libbase.model.ModelPushContent
import com.elnonix.manga.libbase.model.MoshiTypeReference

class PushContentTypeReference : MoshiTypeReference<ModelPushContent>()
