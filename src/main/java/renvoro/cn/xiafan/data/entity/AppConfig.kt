/*
 * Models the server's app config: ad strategies per placement, series config, sharing and login
 * settings, and VIP offers. Every parameter has a default, so Kotlin also emits a no-arg
 * constructor, and AppConfig() with all defaults is the fallback when no config has loaded. An
 * AdStrategy left at its defaults is enabled, but not for VIP users.
 */
package renvoro.cn.xiafan.data.entity

import com.mtz.core.data.entity.VipProduct

/**
 * The app's remote config, as the server's app config endpoint returns it.
 */
data class AppConfig(
    val business_mode: Int = 0,
    val reward_ad_priority_vip_max: Int? = null,//奖励广告优先引导VIP的最大次数
    val global_ad_config: GlobalAdConfig? = null,
    val zaltalin_config: ZaltalinConfig? = null,
    val share_url: String? = null,
    val wx_appid: String? = null,
    val toutiao_unlocked_ad_event_count: Int? = null,//广告解锁达到此次数后上报一次解锁事件
    val vip_coupons_ad_dialog: VipCouponsAdDialogConfig? = null,
    // the win-back offer when VIP answers unpaid: its texts, the discounted product and the original
    val win_back: RetainDialogViewConfig? = null,
    val win_back_product_pay: VipProduct? = null,
    val win_back_product_origin: VipProduct? = null,
) {
    /**
     * Null when business_mode matches no BusinessMode value.
     */
    val rawBusinessMode: BusinessMode?
        get() = BusinessMode.values().firstOrNull { it.value == business_mode }
}

/**
 * Only AdUnlock (1) exists, so business_mode 1 maps to AdUnlock, and the default 0 gives a null
 * rawBusinessMode.
 */
enum class BusinessMode(val value: Int) {
    AdUnlock(1)
}

/**
 * One strategy per ad placement.
 */
data class GlobalAdConfig(
    val unlock_reward_ad: AdStrategy? = null,
    val feed_ad: AdStrategy? = null,
    val zaltalin_draw_ad: AdStrategy? = null,
    val recommend_draw_ad: AdStrategy? = null,
    val category_zaltalin_banner_ad: AdStrategy? = null,
)

/**
 * @param enabled_vip 是否给VIP展示
 * @param intervals 每隔多少项（集）展示一次
 */
data class AdStrategy(
    val enabled: Boolean = true,
    val enabled_vip: Boolean = false,
    val intervals: Int? = null,
    val ad_code: String? = null,
)
