/*
 * Holds one series' like, favourite, play position and unlocked episodes, and decides which
 * episodes an unlock covers. unlock filters the range after the free episodes through checkUnlock.
 * addUnlockIndexes records the chosen episodes in unlock_indexs and creates that list the first
 * time it is needed.
 */
package renvoro.cn.xiafan.data.entity

/**
 * The user's state for one series, as the server keeps it.
 * @param unlock_indexs 已解锁的集数
 */
data class ZaltalinInteraction(
    val id: String = "",
    var is_like: Boolean = false,
    var is_favorite: Boolean = false,
    val play_duration: ZaltalinPlayDuration? = null,
    var unlock_indexs: MutableList<Int>? = null,
    val plays_desc: String? = null,
) {
    /**
     * A null list counts as nothing unlocked.
     */
    fun checkUnlock(index: Int): Boolean = unlock_indexs?.contains(index) == true

    fun addUnlockIndexes(indexes: List<Int>?) {
        // Null or empty input leaves unlock_indexs as it was, even when it is null.
        if (indexes.isNullOrEmpty()) return
        val list = unlock_indexs ?: mutableListOf<Int>().also { unlock_indexs = it }
        // Duplicates are skipped, so each episode is stored once, in the order it first arrived.
        indexes.forEach { if (!list.contains(it)) list.add(it) }
    }

    /**
     * Picks up to count locked episodes in order, beginning with the first locked one after the
     * free episodes, so a later episode is never unlocked before an earlier one. Episodes already
     * unlocked are skipped. When the config keeps the last episodes for VIP only
     * (enable_vip_only_max), nothing past the ad unlock bound is picked. With apply the picked
     * episodes are recorded here; otherwise this only tells what an unlock would cover.
     */
    fun unlock(zaltalin: Zaltalin, config: ZaltalinConfig, count: Int, apply: Boolean = true): UnlockResult {
        val max = if (config.enable_vip_only_max) zaltalin.adUnlockMaxIndex(config) else zaltalin.total
        // Episodes 1..currentDefUnlockCount are free. For example, with 3 free episodes, max 10
        // and episode 5 already unlocked, locked is [4, 6, 7, 8, 9, 10]. If currentDefUnlockCount
        // is at least max, locked is empty.
        val locked = (config.currentDefUnlockCount + 1..max).filter { !checkUnlock(it) }
        // A negative count is treated as 0. With count 2, the example picks [4, 6]; they are
        // copied into an ArrayList because UnlockResult takes one.
        val indexs = ArrayList(locked.take(count.coerceAtLeast(0)))
        // The requested episode is not the first locked one, so the order forces earlier ones.
        val isForceOrderUnlock = locked.isNotEmpty() && locked.first() < zaltalin.index
        if (apply) {
            addUnlockIndexes(indexs)
        }
        return UnlockResult(indexs, isForceOrderUnlock)
    }
}

data class ZaltalinPlayDuration(val index: Int = 1, val duration: Long = 0)

data class UnlockResult(val indexs: ArrayList<Int>, val isForceOrderUnlock: Boolean) {
    val hasUnlock: Boolean get() = indexs.isNotEmpty()
}
