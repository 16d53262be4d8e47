package com.elnonix.manga.libbase.matisse.adapter

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager.widget.PagerAdapter
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.view.zoomable.ZoomableDraweeView
import controller.BaseImageListener
import decode.DecodeOptions
import decode.DecodeOptionsBuilder
import drawee.DraweeHelper
import gesture.TapGestureHelper
import image.LoadedImageInfo
import scaling.ScaleTypes
import unnamed.ObjectUtils
import zoom.ZoomController

class ImagePreviewAdapter(private val mContext: Context, private val imageList: List<String>) :
    PagerAdapter() {

    private val screenWidth: Int
    private val screenHeight: Int

    var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Screen size is read once here, so later changes to the display size do not reach the zoom
     * limits.
     */
    init {
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm1 = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm1)
        screenWidth = dm1.widthPixels
        val wm2 = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm2 = DisplayMetrics()
        wm2.defaultDisplay.getMetrics(dm2)
        screenHeight = dm2.heightPixels
    }

    private fun createView(position: Int): View {
        // Inflated without a parent; instantiateItem adds it to the pager container.
        val contentView: View = View.inflate(mContext, R.layout.fragment_preview_item, null)
        val imageUrl = getImage(position)
        val photoView = contentView.findViewById<View>(R.id.image_view) as ZoomableDraweeView
        val p2 = DecodeOptionsBuilder<Any>()
        p2.decodePreviewFrame = true

        val requestBuilder = ImageRequestBuilder.b(Uri.parse(imageUrl))
        requestBuilder.e = DecodeOptions(p2)
        val controller = DraweeHelper.newControllerBuilder()
        controller.i = photoView.controller
        controller.f = object : BaseImageListener() {
            override fun onFinalImageSet(id: String?, info: Any?, anim: Animatable?) {
                val imageInfo = info as LoadedImageInfo?
                imageInfo?.let {
                    val w = it.width
                    val h = it.height
                    // Screen-to-image ratio per axis; the larger one is the max zoom, but never
                    // below 2. E.g. a 1080x1920 screen and a 540x960 image give sw=2, sh=2, so max
                    // is 2; a 270x480 image gives 4.
                    val sw = screenWidth * 1f / w
                    val sh = screenHeight * 1f / h
                    if (sw > sh) {
                        (photoView.zoomableController as ZoomController).maxScaleFactor = if (sw < 2f) 2f else sw
                    } else {
                        (photoView.zoomableController as ZoomController).maxScaleFactor = if (sh < 2f) 2f else sh
                    }
                }
            }
        }
        controller.h = true
        controller.e = requestBuilder.a()
        controller.g = true

        // Failure image (layer 4) and its scale type
        val hierarchy = photoView.hierarchy
        val scaleType = ScaleTypes.FailureScaleType.INSTANCE
        hierarchy.setChildDrawable(4, hierarchy.resources.getDrawable(R.drawable.img_failed_topic))
        val scaleTypeDrawable = hierarchy.getScaleTypeDrawableAt(4)
        // Reconfigure only when the scale type differs. Clearing the state, recomputing bounds and
        // invalidating make the new type take effect on the next draw.
        if (!ObjectUtils.equal(scaleTypeDrawable.scaleType, scaleType)) {
            scaleTypeDrawable.scaleType = scaleType
            scaleTypeDrawable.scaleTypeState = null
            scaleTypeDrawable.configureBounds()
            scaleTypeDrawable.invalidateSelf()
        }
        photoView.controller = controller.a()
        // 点击关闭
        val tapHelper = TapGestureHelper(photoView)
        tapHelper.tapListener = TapCloseListener(photoView, this)
        photoView.setTapListener(tapHelper)
        return contentView
    }


    /**
     * instantiateItem returns the page View itself, so the same object is removed here.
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
        // Identity check, because instantiateItem returns the inflated view as the page key.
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
        // Throws IndexOutOfBoundsException when position is outside imageList.
        return imageList[position]
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onClose()
    }

    class TapCloseListener(val view: ZoomableDraweeView, val adapter: ImagePreviewAdapter) :
        TapGestureHelper.OnTapListener {
        override fun onTap() {
            // A tap closes the preview only while the zoom controller is enabled.
            if (view.zoomableController.isEnabled) {
                adapter.mOnItemClickListener?.onClose()
            }
        }
    }
}
