package renvoro.cn.xiafan

import android.app.Application
import com.arc.fast.core.FastCore

/**
 * Sets up what the app's code reads from the start.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        FastCore.init(this)
    }
}
