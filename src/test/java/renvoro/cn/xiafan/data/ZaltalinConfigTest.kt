/*
 * Tests how ZaltalinConfig chooses a user strategy and falls back to its own fields. Strategies of
 * the ad-unlock-count type are matched against DataSource.instance.zaltalinAdUnlockCount, which
 * setUp sets to 4 before each test. defUnlockCountForProcess is cleared because, as the last test
 * shows, the first default unlock count read is kept for the rest of the process.
 */
package renvoro.cn.xiafan.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import renvoro.cn.xiafan.data.entity.ZaltalinUserStrategy
import renvoro.cn.xiafan.data.entity.ZaltalinUserStrategyType
import renvoro.cn.xiafan.data.entity.defUnlockCountForProcess

@RunWith(RobolectricTestRunner::class)
class ZaltalinConfigTest {
    private val adCount = ZaltalinUserStrategyType.AdUnlockCount.value
    private val day = ZaltalinUserStrategyType.Day.value

    @Before
    fun setUp() {
        // Without this reset, a value cached by an earlier test would decide
        // defUnlockCountIsFixedOnceRead, so the result would depend on test order.
        defUnlockCountForProcess = null
        DataSource.instance.zaltalinAdUnlockCount = 4
    }

    /**
     * start is inclusive, end is exclusive, and -1 leaves that side open, as the cases below show.
     */
    private fun strategy(type: Int, start: Int, end: Int, config: ZaltalinConfig) = ZaltalinUserStrategy(type, start, end, config)

    @Test
    fun picksFirstStrategyWhoseRangeHoldsTheCountOfItsType() {
        val config = ZaltalinConfig(
            ad_unlock_count = 2,
            user_strategys = listOf(
                strategy(99, -1, -1, ZaltalinConfig(ad_unlock_count = 10)),
                strategy(day, 1, -1, ZaltalinConfig(ad_unlock_count = 11)),
                strategy(adCount, 0, 4, ZaltalinConfig(ad_unlock_count = 12)),
                strategy(adCount, 4, 7, ZaltalinConfig(ad_unlock_count = 13)),
                strategy(adCount, -1, -1, ZaltalinConfig(ad_unlock_count = 14)),
            )
        )
        // Unknown type, day 0 before start 1, count 4 at the exclusive end 4: the fourth wins.
        assertEquals(13, config.currentAdUnlockCount)
        DataSource.instance.zaltalinAdUnlockCount = 7
        // With a count of 7, the range [4, 7) no longer holds. The open-ended fifth strategy is
        // chosen, giving 14.
        assertEquals(14, config.currentAdUnlockCount)
    }

    @Test
    fun fallsBackToItsOwnValues() {
        val config = ZaltalinConfig(
            ad_unlock_count = 3, retry_ad_unlock_count = 5,
            user_strategys = listOf(strategy(adCount, 0, 10, ZaltalinConfig(fail_ad_unlock_count = 1)))
        )
        // The chosen strategy sets no ad_unlock_count or retry count, so the outer 3 and 5 are
        // used. Only its fail_ad_unlock_count of 1 comes from the strategy.
        assertEquals(3, config.currentAdUnlockCount)
        assertEquals(5, config.currentRetryAdUnlockCount)
        assertEquals(1, config.currentFailAdUnlockCount)
        assertNull(config.currentContinueAdUnlockCount)
        // A config with nothing set still yields 2.
        assertEquals(2, ZaltalinConfig().currentAdUnlockCount)
        DataSource.instance.zaltalinAdUnlockCount = 10
        // A count of 10 sits at the exclusive end of [0, 10), so no strategy applies. The fail
        // count, which only the strategy set, becomes null.
        assertNull(config.currentUserStrategy)
        assertNull(config.currentFailAdUnlockCount)
    }

    @Test
    fun defUnlockCountIsFixedOnceRead() {
        val first = ZaltalinConfig(
            def_unlock_count = 4,
            user_strategys = listOf(strategy(adCount, 0, -1, ZaltalinConfig(def_unlock_count = 6)))
        )
        assertEquals(6, first.currentDefUnlockCount)
        // This still reads 6, not 9, because the first read was stored in
        // defUnlockCountForProcess.
        assertEquals(6, ZaltalinConfig(def_unlock_count = 9).currentDefUnlockCount)
    }
}
