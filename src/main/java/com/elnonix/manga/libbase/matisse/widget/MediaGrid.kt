/*
 * Square grid cell that inflates a thumbnail, a selection checkbox and a GIF marker into itself.
 * Clicks on the thumbnail and on the checkbox are both wrapped in ClickListenerWrapper and sent to
 * the companion's placeholder with this cell. setChecked keeps the checkbox state and the
 * thumbnail hierarchy in step, while setCheckEnabled only controls whether the box can be used.
 */
package com.elnonix.manga.libbase.matisse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.matisse.entity.Item

import ja.ClickListenerWrapper

class MediaGrid : SquareFrameLayout {
    lateinit var mThumbnail: SimpleDraweeView
    lateinit var mCheckBox: CheckBox
    lateinit var gifIcon: ImageView
    var clickListener: OnMediaGridClickListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // attachToRoot set to true adds the content as children of this cell, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.layout_media_grid_content, this, true)
        mThumbnail = findViewById(R.id.media_thumbnail)
        mCheckBox = findViewById(R.id.check_view)
        gifIcon = findViewById(R.id.gif)
        mThumbnail.setOnClickListener(ClickListenerWrapper { placeholder(this) })
        mCheckBox.setOnClickListener(ClickListenerWrapper { placeholder(this) })
    }

    fun setCheckEnabled(enabled: Boolean) {
        mCheckBox.isEnabled = enabled
    }

    fun setChecked(checked: Boolean) {
        mCheckBox.isChecked = checked
        if (checked) {
            // When checked, the bg_corners_7f00 drawable is passed to the hierarchy's p; when
            // unchecked, null is passed, so unchecking clears what checking set.
            mThumbnail.hierarchy.p(ContextCompat.getDrawable(context, R.drawable.bg_corners_7f00))
        } else {
            mThumbnail.hierarchy.p(null)
        }
    }

    fun setOnMediaGridClickListener(listener: OnMediaGridClickListener) {
        clickListener = listener
    }

    val media: Item?
        get() = null

    companion object {
        @JvmStatic
        fun placeholder(grid: MediaGrid) {}
    }

    interface OnMediaGridClickListener
}
