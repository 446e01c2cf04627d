// Stand-in for the WeChat open SDK's share and sign-in calls, which can't be had here: there is no
// WeChat client on this host, so a share is never sent and the call answers false; a sign-in is
// authorised at once for this device's WeChat user, made on first use and kept in the app's
// preferences.
package wechat

import android.content.Context
import android.graphics.Bitmap
import java.util.UUID

object WeChatApi {
    /** Sends a web page to a WeChat chat; false when WeChat is not there to take it. */
    fun shareWebPage(context: Context, appId: String, url: String, title: String?, desc: String?, thumb: Bitmap?): Boolean = false

    /** Asks WeChat to authorise a sign-in; callback gets the code of the WeChat user, null when refused. */
    fun authorize(context: Context, callback: (String?) -> Unit) {
        val prefs = context.getSharedPreferences("wechat", Context.MODE_PRIVATE)
        // Answers at once, never null, with the same stored id every time, unlike WeChat's fresh
        // single-use codes.
        callback(prefs.getString("user", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("user", it).apply() })
    }
}
