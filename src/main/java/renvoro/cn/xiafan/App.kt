/*
 * Initializes the shared libraries when the process starts, before any activity runs.
 */
package renvoro.cn.xiafan

import adapter.LoadMoreView
import android.app.Application
import app.zaltalin.ZaltalinUtil
import com.arc.fast.core.FastCore
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.tencent.mmkv.MMKV

/**
 * Sets up what the app's code reads from the start.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        FastCore.init(this)
        // MMKV must be initialized before the defaultMMKV() calls used elsewhere for device
        // counters.
        MMKV.initialize(this)
        ZaltalinUtil.ensureDpStarted(null)
        LoadMoreModuleConfig.defLoadMoreView = LoadMoreView()
    }
}
