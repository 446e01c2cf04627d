/*
 * Shows an offer built from app config and decides when it appears. schedule fetches the config
 * and waits the offer's delay inside the activity's lifecycle scope. It then fetches the user and,
 * once the activity is resumed, shows the dialog only to users who are not VIP. Pay opens the VIP
 * page, while closing may start a cutscene toward the VIP entry.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import anim.ViewFadeUtils
import app.base.BaseActivity
import app.binding.VipCouponsAdBinding
import app.core.BaseBindingDialog
import app.ui.DialogConfig
import cn.jufeng66.leshua.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.entity.VipCouponsAdDialogConfig
import router.openVipPage
import utils.ResourceUtils
import kotlin.coroutines.resume
import vip.VipFrom

/**
 * The config's coupons-ad offer: its title, price, content and button. The button offers VIP, the
 * close mark closes it; either closes the dialog first.
 */
class VipCouponsAdDialog(
    private val config: VipCouponsAdDialogConfig? = null,
    private val onPayClick: (() -> Unit)? = null,
    private val onCloseClick: (() -> Unit)? = null,
) : BaseBindingDialog<VipCouponsAdBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): VipCouponsAdBinding = VipCouponsAdBinding.inflate(inflater)

    override fun buildDialogConfig(): DialogConfig = DialogConfig.create().apply {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isCancelable = false
        isCanceledOnTouchOutside = false
        animations = R.style.StyleVipCouponsDialogAnim
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleText.text = config?.title
        binding.underlyingTitle.text = config?.title
        // The currency word is appended to the price; a null price leaves the text null, with no
        // currency.
        binding.priceText.text = config?.price?.plus(ResourceUtils.string(R.string.yuan))
        binding.contentText.text = config?.content
        binding.payText.text = config?.button
        binding.clickView.setOnClickListener {
            // Each button dismisses before running its callback, so the callback runs with this
            // dialog already closing.
            dismiss()
            onPayClick?.invoke()
        }
        binding.closeIcon.setOnClickListener {
            dismiss()
            onCloseClick?.invoke()
        }
    }

    companion object {
        /**
         * Shows the config's offer delay_minutes after the screen opens, to a user who is not VIP. Its
         * close flies a coupon of its price (in 元) to vipEntry.
         */
        fun schedule(activity: BaseActivity, vipEntry: () -> View) {
            DataSource.instance.getAppConfig(activity) { config ->
                val offer = config.vip_coupons_ad_dialog ?: return@getAppConfig
                activity.lifecycleScope.launch {
                    // Converts minutes to milliseconds: a delay_minutes of 3 waits 180000 ms, and
                    // a missing value shows the offer without waiting. The wait ends along with
                    // the activity's lifecycle scope.
                    delay((offer.delay_minutes ?: 0) * 60_000L)
                    // Suspends until getUserInfo answers; a null user counts as not VIP.
                    val user = suspendCancellableCoroutine { cont -> DataSource.instance.getUserInfo(activity) { cont.resume(it) } }
                    // Waits for the resumed state, so an offer that falls due while the app is in
                    // the background appears when the user returns.
                    activity.whenResumed { if (user?.isVip != true) showOffer(activity, offer, vipEntry) }
                }
            }
        }

        private fun showOffer(activity: BaseActivity, offer: VipCouponsAdDialogConfig, vipEntry: () -> View) {
            VipCouponsAdDialog(offer, { openVipPage(activity, VipFrom.CouponsAd, offer.title) }) {
                // vipEntry is called only at close time, so the cutscene aims at wherever the
                // entry is then.
                val bounds = ViewFadeUtils.getBounds(vipEntry())
                val rect = ScreenRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.width().toFloat(), bounds.height().toFloat())
                // Only a whole-number price starts the cutscene: "30" gives 30, while "9.9" or a
                // missing price closes the dialog with no cutscene.
                val discount = offer.price?.toIntOrNull() ?: return@VipCouponsAdDialog
                VipCouponsCutsceneDialog(discount, rect).show(activity.supportFragmentManager, null)
            }.show(activity.supportFragmentManager, null)
        }
    }
}
