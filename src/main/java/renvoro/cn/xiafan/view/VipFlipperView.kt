/*
 * Flipper that cycles through VIP info lines, with one inflated text item per VipInfo, switching
 * every 2500 ms using custom in and out animations. setInfos rebuilds the children from the given
 * list. Timing, padding and animations are set once at construction.
 */
package renvoro.cn.xiafan.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ViewFlipper
import cn.jufeng66.leshua.R
import app.binding.ItemVipAutoScrollFlipperBinding as VipFlipperItemBinding
import utils.ResourceUtils
import vip.VipInfo

class VipFlipperView(context: Context, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    private val infos = mutableListOf<VipInfo>()

    init {
        initFlipper(context)
    }

    /**
     * Removes existing child views before adding one per entry of the argument, so a second call
     * replaces what is shown. The infos field, by contrast, keeps appending.
     */
    fun setInfos(infos: List<VipInfo>) {
        this.infos.addAll(infos)
        removeAllViews()
        infos.forEach {
            VipFlipperItemBinding.inflate(LayoutInflater.from(context)).apply {
                tvContent.text = it.text
                addView(root)
            }
        }
    }

    private lateinit var context: Context

    /**
     * Sets a 2500 ms flip interval, 2 dp padding on every side converted to whole pixels, and the
     * in and out animations loaded from resources.
     */
    private fun initFlipper(context: Context) {
        this.context = context
        //设置切换间隔
        flipInterval = 2500
        //设置内边距
        setPadding(
            ResourceUtils.dp(2f).toInt(),
            ResourceUtils.dp(2f).toInt(),
            ResourceUtils.dp(2f).toInt(),
            ResourceUtils.dp(2f).toInt()
        )
        //设置进入的动画
        inAnimation =
            AnimationUtils.loadAnimation(this.context, R.anim.vip_flipper_in)
        //设置出去的动画
        outAnimation =
            AnimationUtils.loadAnimation(this.context, R.anim.vip_flipper_out)
    }
}
