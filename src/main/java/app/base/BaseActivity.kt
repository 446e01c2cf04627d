/*
 * Base for screens. It lazily builds an AdDisplayManager as the navigation router, with a back
 * callback that calls onBackPressed. Every touch event goes to the registered listeners before
 * normal dispatch, and resources are forced to a default configuration. onCreate registers with
 * EventBus when shouldRegisterEventBus says so, then runs setupInjection, which by default hands
 * the activity to RouterInstaller. onDestroy unregisters from EventBus before the superclass tears
 * down.
 */
package app.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import app.ad.AdDisplayConfig
import app.ad.AdDisplayManager
import app.ad.AdType
import app.ad.NavigationCallback
import app.ad.NavigationHost
import app.ad.RouterInstaller
import app.core.CoreActivity
import app.helper.Helpers
import app.ui.AnimSpec
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : CoreActivity(),
    NavigationHost {

    /**
     * Created on the first read of router, with this activity passed as its container.
     */
    override val router: AdDisplayManager by lazy {
        AdDisplayManager(
            coreContainer = this,
            AdDisplayConfig(
                onNavigationCallback = NavigationCallback { onBackPressed() }
            )
        )
    }

    override var destinations: Array<AdType<*>>? = null
    override var currentDestination: AdType<*>? = null

    open var isLoading = false

    val touchListeners: ArrayList<TouchListener> by lazy {
        ArrayList<TouchListener>()
    }

    fun addTouchListener(callback: TouchListener) {
        touchListeners.add(callback)
    }

    fun removeTouchListener(callback: TouchListener) {
        touchListeners.remove(callback)
    }

    /**
     * Listener return values are ignored, so every event still reaches super. Walking the indices
     * downward also lets a listener remove itself during its callback without shifting the indices
     * still to be visited.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Notify the most recently added listeners first
        for (i in touchListeners.size - 1 downTo 0) {
            touchListeners[i].onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        // Always reset to the default configuration (e.g. ignores system font scaling)
        val config = Configuration()
        config.setToDefaults()
        // This runs on every getResources call, so the default configuration is reapplied before
        // each lookup.
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    open fun shouldRegisterEventBus(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldRegisterEventBus()) EventBus.getDefault().register(this)
        setupInjection()
    }

    open fun setupInjection() {
        RouterInstaller.install(this)
    }

    override fun onPageReady() {
        super.onPageReady()
        if (isLoading) {
            Helpers.loadingHelper.hideLoading(this)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override val enterAnim: AnimSpec
        get() = AnimSpec.enter()
    override val exitAnim: AnimSpec
        get() = AnimSpec.exit()
}
