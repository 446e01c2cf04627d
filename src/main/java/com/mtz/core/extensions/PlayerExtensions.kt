/*
 * Finds the screen a view belongs to and runs work against that screen's state. coreContainer
 * tries the view's fragment first: findFragment throws outside a fragment, and runCatching turns
 * that into null. It then unwraps the context chain, for example through a ContextThemeWrapper,
 * until it reaches a FragmentActivity. The other helpers offer ad retries, delay an action past
 * the enter animation and test touches in screen space.
 */
package com.mtz.core.extensions

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import anim.ViewFadeUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import core.CoreContainer
import renvoro.cn.xiafan.infoc.InfocHelper
import report.ReportEvent
import report.ReportSource

/** The screen the view is shown in: its fragment when that is a CoreContainer, else its activity. */
fun coreContainer(view: View): CoreContainer? =
    runCatching { view.findFragment<Fragment>() }.getOrNull() as? CoreContainer
        ?: generateSequence(view.context) { (it as? android.content.ContextWrapper)?.baseContext }
            .firstOrNull { it is FragmentActivity } as? CoreContainer

/**
 * Null when coreContainer finds no screen for the view.
 */
fun lifecycleOwnerOf(view: View): LifecycleOwner? = coreContainer(view)?.lifecycleOwner

/**
 * Offers a new try at a reward ad while the screen lives; with reportConsume the offer is reported
 * here, otherwise the caller reports it.
 */
fun CoreContainer.requireAdOrRetry(reportConsume: Boolean = true, offer: () -> Unit) {
    // Checked before reporting, so a closing screen neither reports nor offers.
    if (isFinishing || isDestroyed) return
    if (reportConsume) InfocHelper.report(ReportEvent.AdUnlockRetry, ReportSource.Show)
    offer()
}

/** Whether the touch lands on the view on screen. */
fun View.isTouchInside(event: MotionEvent): Boolean = ViewFadeUtils.getBounds(this).contains(event.rawX.toInt(), event.rawY.toInt())

/**
 * Runs the action once the screen's enter animation is over (or, without animationComplete, on the
 * next turn of the main thread), if the screen still lives then.
 */
fun CoreContainer.delayAction(animationComplete: Boolean = true, action: () -> Unit) {
    // Each call makes a new main-thread Handler. postDelayed runs after the current message even
    // with 0, never inside the caller. The destroyed check happens at that later time, and a
    // finishing screen still runs the action.
    Handler(Looper.getMainLooper()).postDelayed({ if (!isDestroyed) action() }, if (animationComplete) ENTER_ANIM_MS else 0L)
}

/**
 * The wait in milliseconds, taken as the length of the enter animation.
 */
private const val ENTER_ANIM_MS = 300L
