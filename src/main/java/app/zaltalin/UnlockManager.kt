/*
 * Forwards to ZaltalinUtil.unlockZaltalin with every argument unchanged, passing free on as
 * showTips, and returns its result, which may be null. The unlock itself, the counting of episodes
 * and the cases that give null are all decided there.
 */
package app.zaltalin

import core.CoreContainer
import renvoro.cn.xiafan.data.entity.UnlockResult
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import report.PageType

/**
 * Unlocks episodes the user earned in a player. A free unlock is announced in a toast, since no
 * dialog follows it to name the episodes.
 */
object UnlockManager {
    fun unlock(
        coreContainer: CoreContainer,
        pageType: PageType,
        count: Int,
        zaltalinConfig: ZaltalinConfig,
        zaltalin: Zaltalin,
        interaction: ZaltalinInteraction,
        free: Boolean,
    ): UnlockResult? = ZaltalinUtil.unlockZaltalin(coreContainer, pageType, count, zaltalinConfig, zaltalin, interaction, showTips = free)
}
