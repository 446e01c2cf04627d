package router

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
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

/** Animates a value from one to the other in 300 ms. */
fun animateFloat(from: Float, to: Float, onEnd: () -> Unit, onUpdate: (Float) -> Unit): ValueAnimator =
    ValueAnimator.ofFloat(from, to).apply {
        duration = 300
        addUpdateListener { onUpdate(it.animatedValue as Float) }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = onEnd()
        })
        start()
    }

/** Opens the series' player at episode index, position progress ms. */
fun openSkitsDetails(container: CoreContainer?, from: DetailsZaltalinFrom, zaltalin: Zaltalin, index: Int, progress: Long = 0L) {
    val context = container?.context ?: return
    context.startActivity(ZaltalinDetailsActivity.intent(context, from, zaltalin, index, progress))
}

fun openSkitsIntro(container: CoreContainer?, zaltalin: Zaltalin?, interaction: ZaltalinInteraction?) {
    val context = container?.context ?: return
    context.startActivity(ZaltalinIntroActivity.intent(context, zaltalin ?: return, interaction))
}

/**
 * The one place that offers VIP: a purchase refreshes the user, no purchase is told in a toast.
 * onResult hears whether VIP was bought.
 */
fun openVipPage(container: CoreContainer?, from: VipFrom, title: String?, onResult: ((Boolean) -> Unit)? = null) {
    container ?: return
    VipBilling.purchase("${from.name}:$title") { paid ->
        if (container.isDestroyed) return@purchase
        if (paid) DataSource.instance.autoLoginAndRefreshUserInfo(container, null) else container.showToast(R.string.vip_not_paid)
        onResult?.invoke(paid)
    }
}
