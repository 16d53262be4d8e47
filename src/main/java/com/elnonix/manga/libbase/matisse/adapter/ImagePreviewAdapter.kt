/*
 * Shows a swipeable preview of images, with one zoomable page for each string in imageList, each
 * parsed as a URI and loaded with Fresco. The pager calls instantiateItem, which builds a page
 * through createView and adds it to the container. The same view is returned as the page key, so
 * isViewFromObject can compare by identity and destroyItem can remove it. When an image finishes
 * loading, its size and the screen size read once in init set how far the page may be zoomed.
 */
package com.elnonix.manga.libbase.matisse.adapter

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.elnonix.manga.libbase.view.zoomable.ZoomableDraweeView
import unnamed.TransformZoomableController
import unnamed.ZoomGestureListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.R

class ImagePreviewAdapter(private val mContext: Context, private val imageList: List<String>) :
    PagerAdapter() {

    /**
     * Measured once at construction in pixels, so a later change of display size is not reflected
     * in the zoom limits.
     */
    private val screenWidth: Int
    private val screenHeight: Int

    var mOnItemClickListener: OnItemClickListener? = null

    init {
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val widthMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(widthMetrics)
        screenWidth = widthMetrics.widthPixels
        val heightWindowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val heightMetrics = DisplayMetrics()
        heightWindowManager.defaultDisplay.getMetrics(heightMetrics)
        screenHeight = heightMetrics.heightPixels
    }

    private fun createView(position: Int): View {
        val contentView: View = View.inflate(mContext, R.layout.fragment_preview_item, null)
        val imageUrl = getImage(position)
        val photoView = contentView.findViewById<ZoomableDraweeView>(R.id.image_view)!!
        // Shown whole on the screen.
        photoView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        // Failure image and its scale type
        photoView.hierarchy.setFailureImage(R.drawable.img_failed_topic, ScalingUtils.ScaleType.CENTER_INSIDE)
        // Each list entry becomes a default image request with no resize or other options set.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build()
        // Passing the old controller lets Fresco reuse the view's previous controller instead of
        // always creating a new one.
        photoView.controller = Fresco.newDraweeControllerBuilder()
            .setOldController(photoView.controller)
            .setImageRequest(request)
            .setAutoPlayAnimations(true)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String, info: ImageInfo?, anim: Animatable?) {
                    val imageInfo = info
                    imageInfo?.let {
                        val w = it.width
                        val h = it.height
                        // The max zoom is the larger of the two fit ratios, never below 2. On a
                        // 1080x1920 screen, a 1080x480 image gives sw=1 and sh=4, so the max is 4.
                        // A 540x3840 image gives sw=2 and sh=0.5, so the max is 2. A zero width or
                        // height makes its ratio Infinity, because this is float division.
                        val sw = screenWidth * 1f / w
                        val sh = screenHeight * 1f / h
                        // The cast requires the view's zoomable controller to be a
                        // TransformZoomableController; any other type throws ClassCastException
                        // here.
                        if (sw > sh) {
                            (photoView.zoomableController as TransformZoomableController).maxScaleFactor = if (sw < 2f) 2f else sw
                        } else {
                            (photoView.zoomableController as TransformZoomableController).maxScaleFactor = if (sh < 2f) 2f else sh
                        }
                    }
                }
            })
            .build()
        // 点击关闭
        val tapHelper = ZoomGestureListener(photoView)
        // The tap listener gets both the page view and this adapter.
        tapHelper.hostHolder = Pair(photoView, this)
        photoView.setTapListener(tapHelper)
        return contentView
    }


    /**
     * Keys come from instantiateItem and are the page views themselves, so removing the key
     * removes the page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` is View) {
            container.removeView(`object`)
        }
    }

    override fun getCount(): Int {
        return imageList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val contentView = createView(position)
        container.addView(contentView)
        return contentView
    }

    /**
     * 获取图片地址
     *
     * @param position position
     * @return img
     */
    fun getImage(position: Int): String {
        // Throws IndexOutOfBoundsException for a position outside imageList.
        return imageList[position]
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onClose()
    }
}
