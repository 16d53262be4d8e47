/*
 * Shows a non-cancelable invite-success dialog, 300dp wide, built from a view binding that is
 * inflated along with the dialog. onCreate wires both buttons to dismiss and shows portrait slots
 * according to the card's newInviteUsers. It loads avatars from inviteUserList into the first
 * three slots and renders a plural count sentence with its number enlarged. All data comes from
 * the optional experienceCard; a null card still yields one portrait and a count of 1.
 */
package com.elnonix.manga.explore.premium

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ClickUtil
import com.elnonix.manga.util.DisplayUtil
import com.elnonix.manga.libbase.util.ImageLoader as ImageLoadUtil
import databinding.InviteFriendSuccessBinding

class InviteFriendSuccessDialog(activity: FragmentActivity, private val experienceCard: ModelExperienceCardActivity?) : Dialog(activity) {

    /**
     * Inflated with the activity's inflater at construction, so the views already exist when
     * onCreate attaches the root as content.
     */
    private val binding: InviteFriendSuccessBinding = InviteFriendSuccessBinding.inflate(LayoutInflater.from(activity))

    companion object{
        const val defaultCount = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both flags false, neither the back key nor an outside touch closes the dialog; only
        // the two buttons do.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val w = ConstraintLayout.LayoutParams(DisplayUtil.dpToPx(context, 300f), ConstraintLayout.LayoutParams.WRAP_CONTENT)
        binding.apply {
            setContentView(this.root, w)
            // dismiss dialog
            ClickUtil.setOnClick(btnCancel, {
                dismiss()
            })
            ClickUtil.setOnClick(btnConfirm, {
                dismiss()
            })
        }

        // user portrait
        val list = experienceCard?.inviteUserList
        // A null card counts as 0 friends; portraitOne always stays visible. For example,
        // newInviteUsers 3 shows portraits one to three and hides four.
        binding.portraitFour.visibility = if ((experienceCard?.newInviteUsers ?: 0) > 3) View.VISIBLE else View.GONE
        binding.portraitThree.visibility = if ((experienceCard?.newInviteUsers ?: 0) > 2) View.VISIBLE else View.GONE
        binding.portraitTwo.visibility = if ((experienceCard?.newInviteUsers ?: 0) > 1) View.VISIBLE else View.GONE
        list?.let {
            // Only indices 0, 1 and 2 map to a view, and any further entries fall through the
            // when. Slot visibility comes from newInviteUsers, not from the list size.
            for (index in it.indices) {
                when(index) {
                    0 -> {
                        val url = list[index].avatar
                        val size = DisplayUtil.dpToPx(binding.portraitOne.context, 94f)
                        ImageLoadUtil.loadImage(binding.portraitOne, url, size, 1f, false)
                    }
                    1 -> {
                        val url = list[index].avatar
                        val size = DisplayUtil.dpToPx(binding.portraitTwo.context, 94f)
                        ImageLoadUtil.loadImage(binding.portraitTwo, url, size, 1f, false)
                    }
                    2 -> {
                        val url = list[index].avatar
                        val size = DisplayUtil.dpToPx(binding.portraitThree.context, 94f)
                        ImageLoadUtil.loadImage(binding.portraitThree, url, size, 1f, false)
                    }
                }
            }
        }

        // count text
        val count = experienceCard?.newInviteUsers ?: 1
        binding.countText.apply {
            val text = resources.getQuantityString(R.plurals.vip_friend_num_has_activated, count, count)
            val number = count.toString()
            // The span targets the first occurrence of the digits. For count 12 it covers two
            // characters where "12" first appears; if the formatted text lacks those digits, no
            // span is set.
            val firstIndex = text.indexOf(number, 0)
            val spannableString = SpannableString(text)
            if(firstIndex >= 0) {
                // With dip set to true, the size is 28dp, not 28 pixels.
                spannableString.setSpan(
                    AbsoluteSizeSpan(28, true),
                    firstIndex,
                    firstIndex + number.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            this.text = spannableString
        }
        // A ColorDrawable built with no color is transparent, so only the layout's own background
        // shows.
        window?.setBackgroundDrawable(ColorDrawable())
    }
}
