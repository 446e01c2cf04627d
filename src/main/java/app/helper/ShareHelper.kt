/*
 * Collects the navigation actions used across screens. Each is a thin step from a Fragment,
 * Context or CoreContainer to an activity start, a server web page, a WeChat share or the VIP
 * page. Fragment overloads call requireContext, so they must run only while the fragment is
 * attached, or they throw. The VIP entry points map the content type to VipFrom by enum name, so
 * every ContentType passed there needs a VipFrom constant of the same name.
 */
package app.helper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import app.content.ContentType
import cn.jufeng66.leshua.R
import core.CoreContainer
import renvoro.cn.xiafan.data.entity.UserTerms
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.general.WebViewActivity
import wechat.WeChatApi
import router.openVipPage
import vip.VipFrom
import app.search.SearchActivity
import renvoro.cn.xiafan.MainActivity
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.general.AccountActivity
import renvoro.cn.xiafan.general.FavoriteAndFollowActivity
import renvoro.cn.xiafan.general.FeedbackActivity
import renvoro.cn.xiafan.general.SettingsActivity
import utils.ResourceUtils

/**
 * Where the app's screens send the user: terms pages, VIP purchase.
 */
object ShareHelper {

    fun openTerms(context: Context, terms: UserTerms) {
        // Opens the terms' url in the in-app web view, titled with the terms' title.
        WebViewActivity.start(context, terms.title, terms.url)
    }

    fun openTerms(fragment: Fragment, terms: UserTerms) {
        openTerms(fragment.requireContext(), terms)
    }

    /**
     * Offers VIP to unlock the content; finishCallback gets whether it was bought, cancelCallback
     * runs when the user backs out without an answer.
     */
    fun requestUnlock(
        coreContainer: CoreContainer,
        type: ContentType,
        zaltalin: Zaltalin?,
        finishCallback: (Boolean) -> Unit,
        cancelCallback: () -> Unit,
    ) {
        // A destroyed container ends the request as a cancel, so the caller's flow still finishes
        // while the VIP page never opens.
        if (coreContainer.isDestroyed) return cancelCallback()
        // valueOf throws for a ContentType name that VipFrom lacks; the title is null when no
        // series is given.
        openVipPage(coreContainer, VipFrom.valueOf(type.name), zaltalin?.title, finishCallback)
    }

    /** Offers VIP for the content named by title. */
    fun shareContent(coreContainer: CoreContainer, type: ContentType, title: String?) {
        // The same VIP page as requestUnlock, but with no result callback.
        openVipPage(coreContainer, VipFrom.valueOf(type.name), title)
    }

    /** Shares a web page to WeChat; tells the user when WeChat can't take it. */
    fun shareToWechat(coreContainer: CoreContainer, appId: String, url: String, title: String?, desc: String?, thumb: Bitmap?) {
        // Without a context the container is gone, so nothing is shared and no toast is shown.
        val context = coreContainer.context ?: return
        // A false answer from shareWebPage is the only case the user hears about.
        if (!WeChatApi.shareWebPage(context, appId, url, title, desc, thumb)) coreContainer.showToast(R.string.wechat_not_installed)
    }

    /** Opens search, searching for keyword at once when one is given. */
    fun requestSearch(fragment: Fragment, keyword: String? = null) {
        // The keyword travels in the intent; SearchActivity searches at once when it is non-blank
        // and otherwise shows hot series.
        fragment.startActivity(SearchActivity.intent(fragment.requireContext(), keyword))
    }

    fun openUserInfo(fragment: Fragment) {
        fragment.startActivity(Intent(fragment.requireContext(), AccountActivity::class.java))
    }

    fun openSettings(fragment: Fragment) {
        fragment.startActivity(Intent(fragment.requireContext(), SettingsActivity::class.java))
    }

    /** Selects the main screen's tab for the content: the 追剧 tab for MINE, the category tab for series. */
    fun openMineTab(fragment: Fragment, type: ContentType) {
        (fragment.activity as? MainActivity)?.selectTab(if (type == ContentType.MINE) 1 else 0)
    }

    /** The wallet is a server page. */
    fun openWallet(fragment: Fragment) {
        // The url is the server base joined with a fixed path, so the base must end in a slash for
        // the two to join.
        WebViewActivity.start(fragment.requireContext(), ResourceUtils.getString(R.string.me_wallet), DataSource.serverBaseUrl() + "pages/wallet.html")
    }

    /** The message centre is a server page; type picks the message kind. */
    fun openMessage(fragment: Fragment, type: Int) {
        // e.g. type 2 loads pages/message.html?type=2 under the server base.
        WebViewActivity.start(fragment.requireContext(), ResourceUtils.getString(R.string.me_message), DataSource.serverBaseUrl() + "pages/message.html?type=$type")
    }

    fun openFavorite(fragment: Fragment) {
        // One activity serves both favourites and history; the history flag picks which.
        FavoriteAndFollowActivity.start(fragment.requireContext(), history = false)
    }

    fun openHistory(fragment: Fragment) {
        FavoriteAndFollowActivity.start(fragment.requireContext(), history = true)
    }

    fun openFeedback(fragment: Fragment) {
        fragment.startActivity(Intent(fragment.requireContext(), FeedbackActivity::class.java))
    }
}
