// Stand-in for the VIP purchase (billing) service, which can't be had here: every purchase answers
// unpaid.
package billing

import android.os.Handler
import android.os.Looper

object VipBilling {
    /** Buys VIP for the named content; the answer arrives on the main thread. */
    @JvmStatic
    fun purchase(productName: String?, onResult: (paid: Boolean) -> Unit) {
        Handler(Looper.getMainLooper()).post { onResult(false) }
    }
}
