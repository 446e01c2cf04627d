/*
 * Lists products through BaseQuickAdapter over data-bound rows, and forwards item taps to the one
 * callback given at construction.
 */
package cps.shop

import app.binding.ItemLiveCpsItemProductShowcaseBinding
import cn.jufeng66.leshua.R
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import renvoro.cn.xiafan.distribution.bean.response.LiveProduct
import utils.ResourceUtils

/**
 * A category's products, each with its cover, title and price; a tap hands the product to the
 * callback.
 */
class ProductAdapter(callback: (LiveProduct) -> Unit) :
    BaseQuickAdapter<LiveProduct, BaseDataBindingHolder<ItemLiveCpsItemProductShowcaseBinding>>(R.layout.item_live_cps_item_product_showcase) {

    init {
        // Registered once for the whole adapter; the position is turned into a product at the
        // moment of the tap.
        setOnItemClickListener { _, _, position -> callback(getItem(position)) }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemLiveCpsItemProductShowcaseBinding>, item: LiveProduct) {
        // A holder without a data binding is left unfilled.
        holder.dataBinding?.apply {
            // fallback covers a null cover and error covers a failed load, both with the same
            // placeholder.
            ivProductCover.load(item.cover) { fallback(R.drawable.ic_placeholder); error(R.drawable.ic_placeholder) }
            tvProductTitle.text = item.title
            // The price is placed into the live_cps_price string instead of being shown raw.
            tvProductPrice.text = ResourceUtils.getString(R.string.live_cps_price, item.price)
        }
    }
}
