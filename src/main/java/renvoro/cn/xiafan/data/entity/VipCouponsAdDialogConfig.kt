package renvoro.cn.xiafan.data.entity

/**
 *
 * @param title 活动标题，例如限时8折/限时团购
 * @param content 弹窗文案，例如全部漫剧限时折扣购买，14：56后恢复原价
 * @param button 按键提示，例如立即购买
 */
data class VipCouponsAdDialogConfig(
    val delay_minutes: Int? = 0,
    val title: String? = null,
    val price: String? = null,
    val content: String? = null,
    val button: String? = null
)
