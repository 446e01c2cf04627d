/*
 * Feeds the shop banner one full-size image page per material; the image view is built in code,
 * not inflated.
 */
package cps.shop

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import renvoro.cn.xiafan.distribution.bean.Material
import com.youth.banner.adapter.BannerAdapter as LibraryBannerAdapter

/**
 * The shop banner's pages: each material's image.
 */
class BannerAdapter(materials: List<Material>) : LibraryBannerAdapter<Material, BannerAdapter.ImageHolder>(materials) {
    class ImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    /**
     * Each page is a bare ImageView that fills its parent and is cropped to fill without
     * distortion.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = ImageHolder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindView(holder: ImageHolder, data: Material, position: Int, size: Int) {
        // Loaded from the material's resource id through Coil; position and size are not used.
        holder.imageView.load(data.imageResourceId)
    }
}
