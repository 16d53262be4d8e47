/*
 * Shows cover images. Each item is sized to half the screen width after margins, with a 0.75
 * width-to-height ratio. The constructor copies the caller's list into a private ArrayList, and
 * setData replaces that copy's contents and calls notifyDataSetChanged, so changes to the caller's
 * list afterwards do not reach the adapter. Each bind measures the screen, sizes the cover and the
 * row's layout params, sets margins by position, and sends a tap to the listener with code 3.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import lib.manga.common.model.featured.CollectionItem
import media.image.fresco.drawee.view.ext.loadImage

/*
 *  Featured page recommend most popular adapter.
 */
class MostPopularAdapter(
    private val mContext: Context, mMostPopularList: List<CollectionItem>,
    private val mOnItemClickListener: NewFeaturedAdapter.OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)
    private val mMostPopularList = ArrayList<CollectionItem>()

    init {
        this.mMostPopularList.addAll(mMostPopularList)
    }

    override fun getItemCount(): Int {
        return mMostPopularList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MostPopularHolder. Any other
        // holder type would throw ClassCastException here.
        val popularHolder = holder as MostPopularHolder
        val item = mMostPopularList[position]

        // The display is measured again on every bind rather than once in the constructor.
        val outMetrics = DisplayMetrics()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(outMetrics)
        // Screen width minus 32dp and 12dp, halved. At 1080px and density 3.0: 32dp is 96px and
        // 12dp is 36px, so (1080 - 96 - 36) / 2 = 474px.
        val itemWidth = (outMetrics.widthPixels - ((32 * mContext.resources.displayMetrics.density) + 0.5f).toInt() -
                ((12 * mContext.resources.displayMetrics.density) + 0.5f).toInt()) / 2
        popularHolder.ivCover.loadImage(item.cover, itemWidth, 0.75f, true)
        popularHolder.itemView.setOnClickListener(ClickListenerWrapper {
            mOnItemClickListener?.onItemClick(3, item)
        })
        // Height comes from width divided by 0.75, so 474px wide gives (474 / 0.75).toInt() =
        // 632px tall.
        val params = RecyclerView.LayoutParams(itemWidth, (itemWidth / 0.75f).toInt())
        // The first item gets 16dp left and 6dp right, the last 6dp left and 16dp right, and the
        // rest 6dp on both sides. With a single item, position 0 takes the first branch, so its
        // right margin is 6dp, not 16dp.
        if (position == 0) {
            params.leftMargin = ((16 * mContext.resources.displayMetrics.density) + 0.5f).toInt()
            params.rightMargin = ((6 * mContext.resources.displayMetrics.density) + 0.5f).toInt()
        } else if (position == itemCount - 1) {
            params.rightMargin = ((16 * mContext.resources.displayMetrics.density) + 0.5f).toInt()
            params.leftMargin = ((6 * mContext.resources.displayMetrics.density) + 0.5f).toInt()
        } else {
            params.rightMargin = ((6 * mContext.resources.displayMetrics.density) + 0.5f).toInt()
            params.leftMargin = ((6 * mContext.resources.displayMetrics.density) + 0.5f).toInt()
        }
        holder.itemView.layoutParams = params
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = mInflater.inflate(2131493136, parent, false)
        return MostPopularHolder(v)
    }

    /**
     * The internal list is a separate ArrayList, so clearing it never empties the list the caller
     * passes in.
     */
    fun setData(mMostPopularList: List<CollectionItem>) {
        this.mMostPopularList.clear()
        this.mMostPopularList.addAll(mMostPopularList)
        notifyDataSetChanged()
    }

    internal class MostPopularHolder(view: View) : RecyclerView.ViewHolder(view) {

        val ivCover = view.findViewById<SimpleDraweeView>(R.id.iv_cover)

    }

}
