/*
 * Drives the "me" page: it shows avatar, name and VIP status from UserManager and LoginManager,
 * and sends clicks to ShareHelper pages, the login check or the VIP page. Click listeners, the
 * refreshUserInfoEvent subscription and the first render are set up in onFirstResumeInViewPage.
 * After that, the screen is refreshed by that event and by autoLoginAndRefresh, which runs on
 * every resume and whenever the page becomes visible while resumed. updateUserInfo reads the
 * shared user state on each call and keeps no copy of its own.
 */
package app.main.me

import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.ad.AdType
import app.base.BaseActivity
import app.binding.MainMeBinding
import app.category.CategoryViewModel
import device.DeviceHelper as DeviceInfo
import app.common.ToastUtils
import app.content.ContentType
import anim.ViewFadeUtils
import com.mtz.core.extensions.loadAvatar
import app.base.BaseBindingFragment as BaseFragment
import app.helper.EventBusHelper
import app.helper.ShareHelper
import app.login.LoginManager
import user.UserManager
import app.util.ClipboardUtils
import utils.ResourceUtils
import cn.jufeng66.leshua.R
import com.mtz.core.data.entity.UserVipType
import com.mtz.core.extensions.formatDate
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.FlowEventBus
import router.openVipPage
import vip.VipFrom

class MainMeFragment : BaseFragment<MainMeBinding>() {
    /**
     * Scoped to the host activity, so fragments of the same activity share this instance;
     * createBinding hands it to the layout.
     */
    private val viewModel: CategoryViewModel by activityViewModels()

    override fun createBinding(inflater: LayoutInflater): MainMeBinding =
        MainMeBinding.inflate(inflater).apply { this.viewModel = this@MainMeFragment.viewModel }

    /**
     * Passes three callbacks to EventBusHelper.checkLogin, which decides which one runs: logout,
     * navigate plus a login_fail toast, or plain navigation. Needs an attached host activity.
     */
    private fun launchLogin() {
        EventBusHelper.checkLogin(
            this,
            hostActivity!!,
            { logout() },
            {
                navigateToLogin()
                ToastUtils.show(context, R.string.login_fail, Toast.LENGTH_SHORT)
            }
        ) { navigateToLogin() }
    }

    fun refreshFeedAd() {
        // Hidden first so an old ad is not left on screen; if the activity is not a BaseActivity
        // or has no router, nothing is requested and the container stays hidden.
        binding.flMeFeedAd.isVisible = false
        (activity as? BaseActivity)?.router?.showFeedAd(AdType.feed(), binding.flMeFeedAd)
    }

    private fun updateUserInfo() {
        // Callers include async callbacks that can arrive after the view is gone, and everything
        // below touches binding.
        if (isViewDestroyed) return
        val userInfo = UserManager.userInfo

        binding.ivVipBadge.isSelected = userInfo?.isVip == true

        // A null userInfo falls into the else branch, so the page shows the not-VIP texts with a
        // visible buy button; Normal shows the expiry as yyyy-MM-dd plus a renew button, and
        // Diamond hides the button.
        when (userInfo?.rawVipType) {
            UserVipType.Normal -> {
                binding.tvVipTitle.text = ResourceUtils.getString(R.string.has_vip)
                binding.tvVipDesc.text = ResourceUtils.getString(
                    R.string.vip_expire,
                    userInfo.vip_ex_date.formatDate("yyyy-MM-dd")
                )
                binding.tvOpenVip.text = ResourceUtils.getString(R.string.vip_renew)
                binding.tvOpenVip.isVisible = true
            }
            UserVipType.Diamond -> {
                binding.tvVipTitle.text = ResourceUtils.getString(R.string.has_vip)
                binding.tvVipDesc.text = ResourceUtils.getString(R.string.diamond_vip_description)
                binding.tvOpenVip.isVisible = false
            }
            else -> {
                binding.tvVipTitle.text = ResourceUtils.getString(R.string.not_vip)
                binding.tvVipDesc.text = ResourceUtils.getString(R.string.not_vip_description)
                binding.tvOpenVip.text = ResourceUtils.getString(R.string.vip_buy)
                binding.tvOpenVip.isVisible = true
            }
        }
        // Logged in and not a tourist shows the real avatar and nickname, and this includes a null
        // userInfo, where both get null; a logged-in tourist gets the default avatar and the
        // click_login prompt; logged out uses the first five characters of userName, so "abcdefgh"
        // shows as "abcde".
        if (LoginManager.isLogin()) {
            if (userInfo?.isTourist != true) {
                binding.ivUserAvatar.loadAvatar(userInfo)
                binding.tvUserName.text = userInfo?.nickname
            } else {
                binding.ivUserAvatar.setImageResource(R.mipmap.ic_me_user_avatar)
                binding.tvUserName.text = ResourceUtils.getString(R.string.click_login)
            }
        } else {
            binding.ivUserAvatar.setImageResource(R.mipmap.ic_me_user_avatar)
            binding.tvUserName.text = ResourceUtils.getString(
                R.string.user_name,
                UserManager.userName?.take(5)
            )
        }
    }

    fun onAvatarClick(view: View) {
        DataSource.getInstance().getUserInfo(this) {
            // Only a tourist goes to login; a null user info opens the user info page.
            if (it?.isTourist == true) launchLogin() else ShareHelper.openUserInfo(this)
        }

    }

    fun onSettingsClick(view: View) {
        ShareHelper.openSettings(this)
    }

    fun onMineTabClick(view: View) {
        ShareHelper.openMineTab(this, ContentType.MINE)
    }

    fun onUserNameClick(view: View) {
        DataSource.getInstance().getUserInfo(this) {
            // Unlike the avatar click, this also requires LoginManager.isLogin before sending a
            // tourist to login.
            if (it?.isTourist == true && LoginManager.isLogin()) launchLogin() else ShareHelper.openUserInfo(
                this
            )
        }
    }

    fun onCopyUserIdClick(view: View) {
        // Copies userName_deviceId_channel_versionName_versionCode, with "(DEBUG)" glued straight
        // after versionCode in debug mode, inside the account_user_copy_id text.
        ClipboardUtils.copy(
            ResourceUtils.getString(
                R.string.account_user_copy_id,
                "${UserManager.userName}_${DeviceInfo.getDeviceId()}_${UserManager.channel}_${UserManager.versionName}_${UserManager.versionCode}${if (UserManager.isDebug) "(DEBUG)" else ""}"
            )
        )
        showToast(R.string.account_copy_user_info)
    }

    fun onWalletClick(view: View) {
        ShareHelper.openWallet(this)
    }

    fun onMessageClick(view: View) {
        ShareHelper.openMessage(this, 1)
    }

    fun onFavoriteClick(view: View) {
        ShareHelper.openFavorite(this)
    }

    fun onHistoryClick(view: View) {
        ShareHelper.openHistory(this)
    }

    fun onFeedbackClick(view: View) {
        ShareHelper.openFeedback(this)
    }

    fun onOpenVipClick(view: View) {
        // The button text, either buy or renew, is passed along to the VIP page.
        openVipPage(this, VipFrom.Mine, binding.tvOpenVip.text.toString())
    }

    override fun onFirstResumeInViewPage() {
        super.onFirstResumeInViewPage()
        // Views have no click handlers until the first resume inside the pager.
        binding.clAvatar.setOnClickListener(this::onAvatarClick)
        binding.tvMineTab.setOnClickListener(this::onMineTabClick)
        binding.llUserName.setOnClickListener(this::onUserNameClick)
        binding.tvCopyUserId.setOnClickListener(this::onCopyUserIdClick)
        binding.llWallet.setOnClickListener(this::onWalletClick)
        binding.llMessage.setOnClickListener(this::onMessageClick)
        binding.llFavorite.setOnClickListener(this::onFavoriteClick)
        binding.llHistory.setOnClickListener(this::onHistoryClick)
        binding.llFeedback.setOnClickListener(this::onFeedbackClick)
        binding.ivSettings.setOnClickListener(this::onSettingsClick)
        binding.tvOpenVip.setOnClickListener(this::onOpenVipClick)
        // Collection is tied to this fragment through destroyer; each event re-renders and reloads
        // the ad.
        ViewFadeUtils.collectEvent(FlowEventBus.refreshUserInfoEvent, destroyer = this) {
            updateUserInfo()
            refreshFeedAd()
        }
        // Rendered once right away, since no event may arrive for a while.
        updateUserInfo()
        refreshFeedAd()

    }

    override fun onResume() {
        super.onResume()
        autoLoginAndRefresh()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isPageResumed keeps a page that is visible but not resumed from refreshing; on resume,
        // onResume has already covered it.
        if (isVisibleToUser && isPageResumed) {
            autoLoginAndRefresh()
        }
    }

    private fun autoLoginAndRefresh() {
        DataSource.getInstance().autoLoginAndRefreshUserInfo(this) { success, _ ->
            if (success) {
                updateUserInfo()
            }
        }
    }
}
