/*
 * Exercises ZaltalinInteraction.unlock on a ten-episode series, with a config of def_unlock_count
 * 2 and ad_unlock_max_index 6. In these cases the first index ever returned is 3. The tests check
 * three things: that already unlocked indexes are skipped, that enable_vip_only_max stops
 * unlocking past the ad bound, and that earlier locked episodes come first. A last argument of
 * false returns the plan without recording it.
 */
package renvoro.cn.xiafan.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import renvoro.cn.xiafan.data.entity.defUnlockCountForProcess

@RunWith(RobolectricTestRunner::class)
class ZaltalinInteractionTest {
    private val config = ZaltalinConfig(def_unlock_count = 2, ad_unlock_max_index = 6)

    @Before
    fun setUp() {
        // The default unlock count is cached per process, so it is reset to keep the config above
        // in force.
        defUnlockCountForProcess = null
    }

    private fun zaltalin(index: Int) = Zaltalin(id = 1, total = 10, index = index)

    @Test
    fun unlocksCountEpisodesSkippingUnlockedOnes() {
        val interaction = ZaltalinInteraction(unlock_indexs = mutableListOf(4))
        // Starting at 3 with a count of 2, index 3 is taken, 4 is skipped as already unlocked, and
        // 5 is taken, giving [3, 5].
        val result = interaction.unlock(zaltalin(3), config, 2)
        assertEquals(listOf(3, 5), result.indexs)
        assertFalse(result.isForceOrderUnlock)
        assertTrue(interaction.checkUnlock(5))
        // A count of 0 unlocks nothing, even with locked episodes ahead.
        assertFalse(interaction.unlock(zaltalin(3), config, 0).hasUnlock)
    }

    @Test
    fun vipOnlyEpisodesStayBeyondTheAdBound() {
        val unlocked = mutableListOf(3, 4, 5)
        // Indexes 3 to 5 are already unlocked and the start is 6. With enable_vip_only_max,
        // unlocking stops at ad_unlock_max_index 6, giving [6]. Without it, three indexes follow,
        // giving [6, 7, 8].
        assertEquals(listOf(6), ZaltalinInteraction(unlock_indexs = unlocked.toMutableList())
            .unlock(zaltalin(6), config.copy(enable_vip_only_max = true), 3).indexs)
        assertEquals(listOf(6, 7, 8), ZaltalinInteraction(unlock_indexs = unlocked.toMutableList())
            .unlock(zaltalin(6), config, 3).indexs)
        val all = ZaltalinInteraction(unlock_indexs = (3..6).toMutableList())
        // Everything up to the bound is unlocked and the start, 7, lies beyond it, so nothing can
        // be unlocked.
        assertFalse(all.unlock(zaltalin(7), config.copy(enable_vip_only_max = true), 2).hasUnlock)
    }

    @Test
    fun earlierLockedEpisodesGoFirst() {
        val interaction = ZaltalinInteraction()
        // From index 7 with nothing unlocked, the locked 3 and 4 are chosen first, and
        // isForceOrderUnlock marks that order. Passing false leaves 3 still locked.
        val preview = interaction.unlock(zaltalin(7), config, 2, false)
        assertEquals(listOf(3, 4), preview.indexs)
        assertTrue(preview.isForceOrderUnlock)
        assertFalse(interaction.checkUnlock(3))
    }
}
