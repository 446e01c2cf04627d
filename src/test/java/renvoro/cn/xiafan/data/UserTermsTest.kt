/*
 * Checks that UserTerms.findById matches only the id with its leading '#', and returns null for a
 * bare name or null. It also checks that getHref wraps the title in an anchor to that id, and that
 * the service terms URL ends in the service page path.
 */
package renvoro.cn.xiafan.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import renvoro.cn.xiafan.data.entity.UserTerms

@RunWith(RobolectricTestRunner::class)
class UserTermsTest {
    @Test
    fun findsTermsByIdAndLinksThem() {
        assertEquals(UserTerms.VipTerms, UserTerms.findById("#VipTerms"))
        assertNull(UserTerms.findById("VipTerms"))
        assertNull(UserTerms.findById(null))
        assertEquals("<a href=\"#PrivacyPolicy\">《隐私政策》</a>", UserTerms.PrivacyPolicy.getHref())
        // the URLs are read once, from whichever server address was set then
        assertTrue(UserTerms.ServiceTerms.url.endsWith("/terms/service.html"))
    }
}
