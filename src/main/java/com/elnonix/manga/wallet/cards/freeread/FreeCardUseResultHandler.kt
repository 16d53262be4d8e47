/*
 * Reacts to the result of using a free card on FreeCardFragment. On a default-code result it
 * removes the used card from the fragment's adapter by cardBagId. When the host activity is a
 * BaseActivity, it then launches the fragment's use-success dialog for account type 8, or
 * otherwise builds a ClaimSuccessDialog from the first listed title and the remaining duration.
 * Other results only show the message as a toast, and the progress indicator is hidden in every
 * case.
 */
package com.elnonix.manga.wallet.cards.freeread

import com.elnonix.manga.libbase.BaseActivity
import unnamed.ClaimSuccessDialog
import com.elnonix.manga.libbase.DialogUtils
import com.elnonix.manga.R
import unnamed.ResultInfo
import unnamed.FormatUtil
import unnamed.ToastUtils

// 免费卡使用结果回调
class FreeCardUseResultHandler(private val fragment: FreeCardFragment) : (ResultInfo) -> Unit {
    override fun invoke(result: ResultInfo) {
        if(result.isDefaultCode){
            // A null payload skips both the card removal and the dialogs.
            val info = result.payload as FreeCardViewModel.ModelLimitCard?
            info?.let { item ->
                item.item?.let { card ->
                    val adapter = fragment.cardAdapter
                    // Every adapter entry with the used card's cardBagId is removed, then the
                    // whole list is redrawn.
                    adapter.items.removeAll { it.cardBagId == card.cardBagId }
                    adapter.notifyDataSetChanged()
                }
                (fragment.activity as? BaseActivity<*>)?.let { activity ->
                    val type = item.accountType
                    val list = item.list
                    // Type 8 hands off to the fragment's own success dialog inside the activity's
                    // launch; every other type uses the claim dialog below.
                    if (type == 8) {
                        activity.launch(
                            block = FreeCardFragment.showUseSuccessDialog(
                                activity,
                                item
                            )
                        )
                    } else {
                        // A null timestamp is treated as 0 before being split into an amount and a
                        // unit.
                        val data = item.timestamp ?: 0L
                        val time = FormatUtil.splitDuration(data)
                        // Unit 2 picks the hour plural, 3 the minute plural, and anything else the
                        // day plural. time.amount is both the quantity and the format argument.
                        val timeStr = when (time.unit) {
                            2 -> {
                                activity.resources.getQuantityString(
                                    R.plurals.read_for_free_hour,
                                    time.amount,
                                    time.amount
                                )
                            }
                            3 -> {
                                activity.resources.getQuantityString(
                                    R.plurals.read_for_free_min,
                                    time.amount,
                                    time.amount
                                )
                            }
                            else -> {
                                activity.resources.getQuantityString(
                                    R.plurals.read_for_free_day,
                                    time.amount,
                                    time.amount
                                )
                            }
                        }
                        // A null or empty list leaves cover, title and subtitle empty.
                        val url = list?.firstOrNull()?.cover ?: ""
                        val name = list?.firstOrNull()?.name ?: ""
                        val subName = list?.firstOrNull()?.category ?: ""
                        // Content is the category, a space, then the claimed-successfully text, so
                        // an empty category leaves a leading space.
                        val rest = "$subName ${activity.getString(R.string.claimed_successfully)}"
                        val dialog = ClaimSuccessDialog(activity).apply {
                            coverUrl = url
                            title = name
                            content = rest
                            timeText = timeStr
                        }
                        DialogUtils.show(dialog)
                    }
                }
            }
        }else{
            ToastUtils.show(result.message)
        }
        // Runs after both branches, including when the payload is null or the activity is not a
        // BaseActivity.
        fragment.hideProgress()
    }
}
