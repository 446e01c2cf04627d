package renvoro.cn.xiafan.data.entity

data class ZaltalinUserStrategy(
    val type: Int,
    val start: Int, val end: Int,
    val config: ZaltalinConfig,
    val is_free_mode: Boolean = false,
    val is_only_ad_unlock: Boolean = false
) {
    /**
     * Null when type matches no ZaltalinUserStrategyType value. If several values match, the first
     * one wins.
     */
    val rawType: ZaltalinUserStrategyType?
        get() {
            for (strategyType in ZaltalinUserStrategyType.values()) {
                if (strategyType.value == type) {
                    return strategyType
                }
            }
            return null
        }
}
