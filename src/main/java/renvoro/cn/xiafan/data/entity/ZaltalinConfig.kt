/*
 * Holds settings for episode unlocking, ads and search lists, and works out which values apply
 * right now. It scans the user strategies against counters read from DataSource. The first
 * strategy whose range contains its counter supplies a nested config. Each current* getter reads
 * that config first and falls back to this object's own field.
 */
package renvoro.cn.xiafan.data.entity

import renvoro.cn.xiafan.data.DataSource

data class ZaltalinConfig(
        val douyin_hots: List<ZaltalinHot>? = null,
        val categorys: List<ZaltalinCategory>? = null,
        val details_auto_full_screen_time: Int = 0,
        val recommend_auto_full_screen_time: Int = 0,
        val def_unlock_count:Int? = null,//默认解锁数，优先次于用户策略
        val ad_unlock_count:Int? = null,//默认广告解锁数
        val retry_ad_unlock_count: Int? = null,//重试默认广告解锁数
        val fail_ad_unlock_count:Int? = null,//广告失败解锁数
        val continue_ad_unlock_count:Int? = null,//连续广告解锁数
        val draw_ad_unlock_count:Int = 0,//大屏开始播放广告次数
        val ad_unlock_max_index: Int? = null, //最大广告允许解锁的集数
        val ad_unlock_max_percentage: Int? = null, //最大广告允许解锁百分显示比
        val enable_vip_only_max: Boolean = false, //最大解锁解锁集数是否只给VIP解锁
        val scroll_search:List<String>? = null,//滚动搜索提示
        val hot_search: List<ZaltalinSearch>? = null,// 热门搜索
        val hot_zaltalin: List<ZaltalinHot>? = null,//热剧图片
        val user_strategys: List<ZaltalinUserStrategy>? = null,//用户策略
        val ad_unlock_win_back_count: Int = 0, //广告挽留
) {
    /**
     * The range is half-open, with start inclusive and end exclusive, and -1 leaves that side
     * open. For example, start 3 and end -1 match once the counter reaches 3. Strategies of other
     * types never match, and only the first match in list order counts.
     */
    val currentUserStrategy : ZaltalinUserStrategy?
        get() = user_strategys?.find { userStrategy->
            val count = when(userStrategy.rawType){
                ZaltalinUserStrategyType.AdUnlockCount ->{
                    DataSource.getInstance().zaltalinAdUnlockCount
                }
                ZaltalinUserStrategyType.Day ->{
                    DataSource.getInstance().appInstallDay
                }
                ZaltalinUserStrategyType.Minute ->{
                    DataSource.getInstance().appInstallMinute
                }
                else -> return@find false
            }
            (userStrategy.start == -1 || count >= userStrategy.start ) && (userStrategy.end == -1 || count < userStrategy.end)
        }
    /**
     * When no strategy matches, or the matching one has no config, this object is used, so the
     * current* getters fall back to the plain fields.
     */
    val currentUserStrategyConfig:ZaltalinConfig get(){
        return this.currentUserStrategy?.config?: this
    }
    val currentIsOnlyAdUnlock get() = currentUserStrategy?.is_only_ad_unlock?:false
    val currentIsFreeMode get() = currentUserStrategy?.is_free_mode?:false
    // 进程内只计算一次，结果保存在全局的 defUnlockCountForProcess
    val currentDefUnlockCount : Int
        get() {
            if (defUnlockCountForProcess == null) {
                // The strategy's value comes first, then this config's value, then 2. Later reads
                // return the stored number, so a strategy that starts matching afterwards leaves
                // it unchanged.
                defUnlockCountForProcess = currentUserStrategyConfig.def_unlock_count ?:  (def_unlock_count ?: 2)
            }
            return defUnlockCountForProcess!!
        }
    val currentAdUnlockCount get() = currentUserStrategyConfig.ad_unlock_count ?: (ad_unlock_count ?: 2)
    val currentRetryAdUnlockCount get() = currentUserStrategyConfig.retry_ad_unlock_count ?: retry_ad_unlock_count
    val currentFailAdUnlockCount get() = currentUserStrategyConfig.fail_ad_unlock_count ?: fail_ad_unlock_count
    val currentContinueAdUnlockCount get() = currentUserStrategyConfig.continue_ad_unlock_count ?: continue_ad_unlock_count
}
