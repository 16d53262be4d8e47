package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.increase.free_code.ModelCodeDetail
import com.elnonix.manga.libbase.util.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The comics a free code unlocks, as a row of covers with their names. Each item gets the size
 * that the owner sets before binding ([itemWidth] by [itemHeight] pixels).
 */
class CodeDetailAdapter : RecyclerView.Adapter<CodeDetailAdapter.Holder>() {

    var data: List<ModelCodeDetail> = ArrayList()
    var itemWidth = 0
    var itemHeight = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: SimpleDraweeView = view.findViewById(R.id.iv_cover)!!
        val name: TextView = view.findViewById(R.id.tv_name)!!
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_code_detail, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.cover.layoutParams = holder.cover.layoutParams.apply {
            width = itemWidth
            height = itemHeight
        }
        ImageLoader.load(holder.cover, item.cover)
        holder.name.text = item.name
    }
}
