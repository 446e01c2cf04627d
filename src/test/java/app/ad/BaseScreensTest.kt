package app.ad

import android.os.Looper
import android.view.MotionEvent
import ads.AdLoaderManager
import com.mtz.core.data.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import renvoro.cn.xiafan.MainActivity
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import report.PageType
import reward.AdItem
import server.AppServer
import user.UserManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {
    private lateinit var server: AppServer
    private lateinit var activity: MainActivity
    private val zaltalin = Zaltalin(id = 1, title = "t", total = 20)

    @Before
    fun setUp() {
        server = AppServer.start(0)
        DataSource.serverUrl = server.url()
        UserManager.update(null)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the config the unlock and reward flows read
        var loaded = false
        DataSource.instance.getAppConfig { loaded = true }
        idleUntil { loaded }
    }

    @After
    fun tearDown() {
        server.stop()
        DataSource.serverUrl = null
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    @Test
    fun touchEventsReachListenersNewestFirstAndStillDispatch() {
        val order = mutableListOf<String>()
        var dispatched = false
        activity.binding.root.setOnTouchListener { _, _ -> dispatched = true; false }
        activity.addTouchListener { order += "first" }
        activity.addTouchListener { order += "second" }
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertEquals(listOf("second", "first"), order)
        assertTrue(dispatched)
    }

    @Test
    fun rewardAdCountStartsEachDayAtOneAndLimitsPriorityVip() {
        val manager = activity.router
        manager.lastRewardDate = "2000-01-01"
        manager.rewardAdCount = 5
        manager.recordRewardAdShown()
        assertEquals(1, manager.rewardAdCount)
        manager.recordRewardAdShown()
        manager.recordRewardAdShown()
        assertEquals(3, manager.rewardAdCount)
        // the served config allows 3
        assertFalse(manager.isPriorityVipAvailable)
        manager.rewardAdCount = 2
        assertTrue(manager.isPriorityVipAvailable)
    }

    @Test
    fun unlockGoesStraightOnForVipAndOffersTheChoiceOtherwise() {
        val manager = activity.router
        manager.rewardAdCount = 3
        var offered = 0
        var executed: AdItem? = null
        val unlock = {
            manager.unlockZaltalin(PageType.MainFollow, AdType.unlockAdType(), ZaltalinConfig(), zaltalin,
                onNeedReward = { _, _ -> offered++ }, onFailed = { _, _ -> }, onExecute = { _, _, ad -> executed = ad })
            shadowOf(Looper.getMainLooper()).idle()
        }
        UserManager.update(UserInfo(id = "v", vip_type = 2, is_tourist = false))
        unlock()
        assertEquals(0, offered)
        assertEquals("reward_unlock", executed?.adCode())

        UserManager.update(UserInfo(id = "n", is_tourist = false))
        executed = null
        unlock()
        assertEquals(1, offered)
        assertNull(executed)
    }

    @Test
    fun verifiedRewardReachesOnRewardAndALoadErrorRetriesWithTheNextIndex() {
        val manager = activity.router
        val ad = AdType.unlockAdType().placementOf(DataSource.instance.appConfig?.global_ad_config, null)!!
        val rewarded = mutableListOf<Int>()
        val failed = mutableListOf<Int>()
        var retry: (() -> Unit)? = null
        AdLoaderManager.nextLoadError = "no fill"
        manager.showZaltalinRewardAd(ZaltalinConfig(), AdType.unlockAdType(), ad, zaltalin,
            onFailed = { index, again -> failed += index; retry = again },
            onReward = { index, _, _ -> rewarded += index })
        idleUntil { failed.isNotEmpty() }
        assertEquals(listOf(0), failed)
        assertTrue(rewarded.isEmpty())

        retry!!()
        idleUntil { rewarded.isNotEmpty() }
        assertEquals(listOf(1), rewarded)
    }
}
