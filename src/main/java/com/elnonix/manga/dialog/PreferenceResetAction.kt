package com.elnonix.manga.dialog

import android.app.Activity
import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.databinding.DialogSquarePreferencesABinding
import com.elnonix.manga.square.SquareLikeAdapter

/**
 * Reset in the square's preference dialog: the grid shows every preference (the saved ones still
 * picked) and the dialog turns to the same form as for a user without saved preferences.
 */
class PreferenceResetAction(
    private val binding: DialogSquarePreferencesABinding,
    private val activity: Activity,
    private val like: SquareLikeAdapter
) : (View) -> Unit {

    override fun invoke(view: View) {
        like.setReset()
        binding.tvDescription.text = activity.getString(R.string.like_dialog_description_a)
        binding.tvPick.visibility = View.GONE
        binding.tvReset.visibility = View.GONE
        val picked = like.getSelectData().isNotEmpty()
        binding.tvNext.isEnabled = picked
        binding.tvNext.text = activity.getString(if (picked) R.string.next else R.string.skip)
    }
}
