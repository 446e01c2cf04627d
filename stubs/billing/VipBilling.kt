// Stand-in for the VIP purchase (billing) service, which can't be had here: every purchase answers
// unpaid. Only a test's own call may set paidForTest.
package billing

import android.os.Handler
import android.os.Looper

object VipBilling {
    /** Set by tests only. */
    @JvmStatic
    var paidForTest = false

    /** Buys VIP for the named content; the answer arrives on the main thread. */
    @JvmStatic
    fun purchase(productName: String?, onResult: (paid: Boolean) -> Unit) {
        val paid = paidForTest
        Handler(Looper.getMainLooper()).post { onResult(paid) }
    }
}
