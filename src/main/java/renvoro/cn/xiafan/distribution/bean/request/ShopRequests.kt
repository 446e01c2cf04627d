/*
 * Bodies for the shop's material link, category products and live room link requests; ext may be
 * null.
 */
package renvoro.cn.xiafan.distribution.bean.request

data class MaterialLinkRequest(val material_id: Long)

data class CategoryProductRequest(val category_id: Int)

data class LiveLinkRequest(val author_openid: String, val author_buyin_id: String, val ext: String?)
