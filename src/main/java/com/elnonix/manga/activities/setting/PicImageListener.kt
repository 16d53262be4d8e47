/*
 * Callbacks for one PicHolder row: one sets the row's picture aspect ratio from the loaded
 * object's size, and a failure only prints the stack trace.
 */
package com.elnonix.manga.activities.setting

import android.graphics.drawable.Animatable
import j.c.k0.c.e
import j.c.m0.k.h_2

class PicImageListener(private val holder: SystemMessageAdapter.PicHolder): e<Any?>() {
    // Match the picture's aspect ratio once its size is known
    override fun c(id: String?, anim: Any?, animatable: Animatable?) {
        (anim as h_2?)?.let {
            val height = it.height
            val width = it.width
            // Example: 800 by 400 gives 2.0; the 1.0f makes the division use floats.
            holder.binding.ivPic.aspectRatio = width * 1.0f / height
        }
    }

    override fun onFailure(id: String?, throwable: Throwable?) {
        throwable?.printStackTrace()
    }
}
