/*
 * Loads the feedback config once through VipAPI and caches it; both actions first get the config,
 * then open the online service page or the dialer with the VIP phone.
 */
package model

import android.content.Intent
import android.net.Uri
import app.core.CoreActivity
import cn.jufeng66.leshua.R
import network.run
import renvoro.cn.xiafan.data.api.VipAPI
import renvoro.cn.xiafan.data.entity.FeedbackConfig
import renvoro.cn.xiafan.general.WebViewActivity
import utils.ResourceUtils

/**
 * The feedback screen's customer service: the server's config (VIP phone, work time, online
 * service page), loaded once.
 */
class FeedbackModel(private val activity: CoreActivity, private val api: VipAPI) {
    private var config: FeedbackConfig? = null

    fun fetchVipPhoneConfig(callback: (FeedbackConfig) -> Unit) {
        // A cached config answers synchronously, without a request.
        config?.let { return callback(it) }
        // A failed reply or empty data leaves the cache empty and never calls back, so the next
        // action retries the request.
        api.getFeedbackConfig().run(activity) { data ->
            data?.let {
                config = it
                callback(it)
            }
        }
    }

    fun openOnlineCs() = fetchVipPhoneConfig {
        WebViewActivity.start(activity, ResourceUtils.getString(R.string.feedback_online_cs), it.online_cs_url)
    }

    fun callVipPhone() = fetchVipPhoneConfig {
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + it.vip_phone_kefu.phone)))
    }
}
