package renvoro.cn.xiafan

import android.app.Application
import app.zaltalin.ZaltalinUtil
import com.arc.fast.core.FastCore
import com.tencent.mmkv.MMKV

/**
 * Sets up what the app's code reads from the start.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        FastCore.init(this)
        MMKV.initialize(this)
        ZaltalinUtil.ensureDpStarted(null)
    }
}
