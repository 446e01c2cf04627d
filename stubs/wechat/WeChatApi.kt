// Stand-in for the WeChat open SDK's share call, which can't be had here: there is no WeChat client on
// this host, so a share is never sent and the call answers false.
package wechat

import android.content.Context
import android.graphics.Bitmap

object WeChatApi {
    /** Sends a web page to a WeChat chat; false when WeChat is not there to take it. */
    fun shareWebPage(context: Context, appId: String, url: String, title: String?, desc: String?, thumb: Bitmap?): Boolean = false
}
