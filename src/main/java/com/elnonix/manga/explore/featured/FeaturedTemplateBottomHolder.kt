/*
 * Binds the feed footer's two entries: each text view gets an EventLog only while its id is
 * missing from the passed-in logedList, and each row's click sends that same id to the listener.
 */
package com.elnonix.manga.explore.featured

import android.widget.LinearLayout
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.databinding.ItemFeaturedBottomBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import ja.ClickListenerWrapper

/**
 * The feed's footer: "all comics" (opens the category page) and "become a creator" (the
 * submission page).
 */
class FeaturedTemplateBottomHolder(
    val binding: ItemFeaturedBottomBinding,
    val listener: FeaturedAdapter.Listener?,
    val logedList: MutableList<String>
): BaseMoreAdapter.BottomHolder(binding.root){

    override fun bindValue() {
        binding.tvAllComics.apply {
            eventLoged = {
                logedList.add("2.47.2")
            }
            // After the eventLoged callback adds the id, a later bind finds it in logedList and
            // sets log to null, so no new EventLog is attached.
            log = (if (logedList.contains("2.47.2")) {
                null
            } else {
                EventLog(3, "2.47.2")
            })
        }
        binding.tvCreator.apply {
            eventLoged = {
                logedList.add("2.47.3")
            }
            // The same rule with the condition inverted.
            log = (if (!logedList.contains("2.47.3")) {
                EventLog(3, "2.47.3")
            } else {
                null
            })
        }
        // If listener is null, the click lambda does nothing.
        binding.rlAllcomic.setOnClickListener(ClickListenerWrapper({ _: LinearLayout ->
            listener?.onCategoryClick("2.47.2")
        }, binding.rlAllcomic))
        binding.rlSubmission.setOnClickListener(ClickListenerWrapper({ _: LinearLayout ->
            listener?.onWebClick("2.47.3")
        }, binding.rlSubmission))
    }
}
