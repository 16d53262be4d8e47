package com.elnonix.manga.explore.featured

import android.widget.LinearLayout
import be.ViewClickAdapter
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.libbase.BaseMoreAdapter
import pd.ItemFeaturedTemplateBottomBinding

class FeaturedTemplateBottomHolder(
    val binding: ItemFeaturedTemplateBottomBinding,
    val listener: FeaturedTemplateAdapter.OnTemplateClickListener?,
    val logedList: MutableList<String>
): BaseMoreAdapter.BottomHolder(binding.root){

    override fun bindValue() {
        binding.tvMore.apply {
            // Once this view's exposure is logged, its key goes into the shared list, so later
            // binds pass null and the event is sent only once.
            setEventLoged {
                logedList.add("2.47.2")
            }
            setLog(if (logedList.contains("2.47.2")) {
                null
            } else {
                EventLog(3, "2.47.2")
            })
        }
        // Same once-only rule as above, with its own key.
        binding.tvBottomMore.apply {
            setEventLoged {
                logedList.add("2.47.3")
            }
            setLog(if (!logedList.contains("2.47.3")) {
                EventLog(3, "2.47.3")
            } else {
                null
            })
        }
        binding.llBottomMore.setOnClickListener(ViewClickAdapter({ _: LinearLayout ->
            listener?.onBottomMoreClick()
        }, binding.llBottomMore))
        binding.layoutMore.setOnClickListener(ViewClickAdapter({ _: LinearLayout ->
            listener?.onMoreClick()
        }, binding.layoutMore))
    }
}
