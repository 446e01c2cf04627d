/*
 * Plain data shapes for promoted series, search, play records, paging, user strategies, feedback
 * and retain dialogs, plus one process-wide cached value. They carry values between the server and
 * the screens and hold no logic beyond their defaults.
 */
package renvoro.cn.xiafan.data.entity

/**
 * A series the config promotes; tag and introduction replace the SDK's when shown.
 */
data class ZaltalinHot(val id: String, val tag: String? = null, val introduction: String? = null)

data class ZaltalinSearch(val title: String? = null)

/**
 * The episode index defaults to 1; duration and time default to 0.
 */
data class ZaltalinPlayRecord(val movie_id: String? = null, val index: Int = 1, val duration: Long = 0, val time: Long = 0)

/**
 * count is carried apart from list, so it need not equal list's size, and list may be null.
 */
data class PageData<T>(val count: Int = 0, val list: List<T>? = null)

enum class ZaltalinPlatform {
    Toutiao
}

/**
 * value is the number that names each strategy. The inline notes count the limit in ad unlocks,
 * install days or install minutes.
 */
enum class ZaltalinUserStrategyType(val value: Int) {
    AdUnlockCount(1),//按广告解锁次数
    Day(2),//按安装天数
    Minute(3)//按安装分钟数
}

/**
 * VIP customer service, shown on the feedback screen.
 */
data class FeedbackConfig(val vip_phone_kefu: VipPhoneKefu = VipPhoneKefu(), val online_cs_url: String? = null)

/**
 * Both fields default to empty strings, so FeedbackConfig's default VipPhoneKefu always has
 * non-null values.
 */
data class VipPhoneKefu(val phone: String = "", val worktime: String = "")

data class RetainDialogViewConfig(
    val win_back_title: String? = null,
    val win_back_pay_button: String? = null,
    val win_back_pay_tag: String? = null,
)

/**
 * ZaltalinConfig.currentDefUnlockCount once the process has read it.
 */
var defUnlockCountForProcess: Int? = null
