/*
 * Describes a VIP product and its price block. The nullable fees are turned into text by
 * centsToYuan, which shows null as 0.
 */
package com.mtz.core.data.entity

/**
 * A VIP product as the purchase page lists it; fees are in cents.
 */
data class VipProduct(
    val id: String = "",
    val name: String? = null,
    val page_detail: VipProductPageDetail? = null,
)

data class VipProductPageDetail(
    val origin_fee: Int? = null,
    val current_fee: Int? = null,
    val discount_desc: String? = null,
    val bottom: String? = null,
)
