/*
 * Checks that DataSource's business calls reach a local AppServer and that the server's answers
 * come back into the entities the app reads. setUp points DataSource.serverUrl at the server and
 * clears the signed-in user before each test. tearDown stops the server and unsets the URL. The
 * callback-style calls are turned into plain return values by await, which pumps the Robolectric
 * main looper until the callback fires.
 */
package renvoro.cn.xiafan.data

import android.os.Looper
import api.request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import renvoro.cn.xiafan.data.entity.ZaltalinPlatform
import renvoro.cn.xiafan.data.request.BaseZaltalinPagerRequest
import renvoro.cn.xiafan.data.request.UnlockZaltalinRequest
import renvoro.cn.xiafan.data.request.ZaltalinIDRequest
import server.AppServer
import user.UserManager

@RunWith(RobolectricTestRunner::class)
class DataSourceServerTest {
    private lateinit var server: AppServer
    /**
     * Holds the shared DataSource.instance. Its server address comes from the static serverUrl set
     * in setUp, so no call may go out before setUp has run.
     */
    private val data = DataSource.instance

    @Before
    fun setUp() {
        server = AppServer.start(0)
        DataSource.serverUrl = server.url()
        // Clearing the user means the first getUserInfo in a test signs the device in afresh,
        // which here yields a tourist.
        UserManager.update(null)
    }

    @After
    fun tearDown() {
        server.stop()
        DataSource.serverUrl = null
    }

    /** Runs the main looper until the answer arrives. */
    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        // The answer is wrapped in Result so that a null answer, such as a missing user or page,
        // can be told apart from no answer yet.
        var result: Result<T>? = null
        start { result = Result.success(it) }
        // This sets a five second deadline. If the callback never fires, result stays null and the
        // !! below throws, so the test fails instead of hanging.
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) {
            // Callbacks run through the main looper, which under Robolectric only runs queued work
            // when idled. The short sleep gives the server thread time to answer between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result!!.getOrThrow()
    }

    private fun interaction(id: Long): ZaltalinInteraction =
        await { done -> data.getZaltalinInteraction(null, id, 30) { _, value -> done(value) } }

    @Test
    fun favouriteAndUnlockReachTheServerAndComeBack() {
        // Signing in first gives the later business calls a user to act for.
        val user = await { done -> data.getUserInfo(null, done) }
        assertTrue(user!!.isTourist)
        val favourite = ZaltalinIDRequest(ZaltalinPlatform.Toutiao, 77)
        assertTrue(await { done -> data.businessAPI.foreverZaltalin(favourite).request { done(it.isSuccess()) } })
        // The unlock result is not checked. It is awaited only so that the server has stored
        // episodes 6 and 7 before the interaction is read.
        await<Boolean> { done -> data.businessAPI.unlockZaltalin(UnlockZaltalinRequest(ZaltalinPlatform.Toutiao, 77, listOf(6, 7))).request { done(it.isSuccess()) } }

        val state = interaction(77)
        assertTrue(state.is_favorite)
        assertTrue(state.checkUnlock(6) && state.checkUnlock(7))
        assertFalse(state.checkUnlock(8))
        val page = await { done -> data.businessAPI.getForeverZaltalin(BaseZaltalinPagerRequest(ZaltalinPlatform.Toutiao, 1)).request { done(it.getData()) } }
        // Page 1 of favourites holds only series 77, whose movie_id comes back as the string "77".
        assertEquals(listOf("77"), page!!.list!!.map { it.movie_id })

        await<Boolean> { done -> data.businessAPI.cancelForeverZaltalin(favourite).request { done(it.isSuccess()) } }
        assertFalse(interaction(77).is_favorite)
        // By now appConfig is expected to hold the server's config, whose def_unlock_count is 5.
        assertEquals(5, data.appConfig!!.zaltalin_config!!.def_unlock_count)
    }
}
