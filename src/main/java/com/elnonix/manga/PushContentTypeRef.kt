/*
 * Subclass that keeps ModelPushContent as its superclass's type argument.
 */
package com.elnonix.manga

import com.elnonix.manga.libbase.model.ModelPushContent
import com.elnonix.manga.libbase.model.MoshiTypeReference

class PushContentTypeRef : MoshiTypeReference<ModelPushContent>()
