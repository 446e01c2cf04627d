/*
 * Launches screens and runs the VIP purchase from a CoreContainer, and returns quietly when the
 * container or its context is null. openVipPage goes through purchaseVip, which may show one
 * win-back dialog after an unpaid result. That dialog's purchase calls purchaseVip again with
 * winBack off, so the offer appears at most once per openVipPage call and onResult still hears the
 * final outcome.
 */
package router

import android.animation.ValueAnimator
import anim.AnimationHelper
import app.dialog.RetainCouponDialog
import billing.VipBilling
import cn.jufeng66.leshua.R
import core.CoreContainer
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import renvoro.cn.xiafan.zaltalin.DetailsZaltalinFrom
import renvoro.cn.xiafan.zaltalin.ZaltalinDetailsActivity
import renvoro.cn.xiafan.zaltalin.ZaltalinIntroActivity
import vip.VipFrom

/** Animates a value from one to the other in 300 ms; see AnimationHelper.animateValue. */
fun animateFloat(from: Float, to: Float, onEnd: () -> Unit, onUpdate: (Float) -> Unit): ValueAnimator =
    AnimationHelper.animateValue(null, 300, onUpdate = { onUpdate(from + (to - from) * it) }, onEnd = onEnd)

/** Opens the series' player at episode index, position progress ms. */
fun openSkitsDetails(container: CoreContainer?, from: DetailsZaltalinFrom, zaltalin: Zaltalin, index: Int, progress: Long = 0L) {
    val context = container?.context ?: return
    context.startActivity(ZaltalinDetailsActivity.intent(context, from, zaltalin, index, progress))
}

fun openSkitsIntro(container: CoreContainer?, zaltalin: Zaltalin?, interaction: ZaltalinInteraction?) {
    val context = container?.context ?: return
    // A null series returns after the context is found, so nothing launches.
    context.startActivity(ZaltalinIntroActivity.intent(context, zaltalin ?: return, interaction))
}

/**
 * The one place that offers VIP: a purchase refreshes the user; no purchase shows the config's win-back
 * offer when it carries one, else it is told in a toast. onResult hears whether VIP was bought.
 */
fun openVipPage(container: CoreContainer?, from: VipFrom, title: String?, onResult: ((Boolean) -> Unit)? = null) {
    container ?: return
    // The product string joins the VipFrom name and the title with a colon, so Mine with a null
    // title gives Mine:null.
    purchaseVip(container, "${from.name}:$title", true, onResult)
}

/** winBack: whether no purchase may show the win-back offer; its own purchase may not. */
private fun purchaseVip(container: CoreContainer, product: String, winBack: Boolean, onResult: ((Boolean) -> Unit)?) {
    VipBilling.purchase(product) { paid ->
        if (container.isDestroyed) return@purchase
        val config = DataSource.instance.appConfig
        val pay = config?.win_back_product_pay
        val origin = config?.win_back_product_origin
        val manager = container.fragmentManager()
        // All five conditions must hold; a config without either win-back product falls through to
        // the toast and onResult(false).
        if (!paid && winBack && pay != null && origin != null && manager != null) {
            // Returning here leaves onResult to the dialog. Its buy button dismisses it and buys
            // pay.id with winBack false, and that purchase's own result reaches onResult, while
            // the trailing callback reports false.
            return@purchase RetainCouponDialog(config.win_back, pay, origin, { dialog ->
                dialog.dismiss()
                purchaseVip(container, pay.id, false, onResult)
            }) { onResult?.invoke(false) }.show(manager, null)
        }
        // Only a paid result refreshes the user through autoLoginAndRefreshUserInfo; an unpaid one
        // shows the vip_not_paid toast.
        if (paid) DataSource.instance.autoLoginAndRefreshUserInfo(container, null) else container.showToast(R.string.vip_not_paid)
        onResult?.invoke(paid)
    }
}
