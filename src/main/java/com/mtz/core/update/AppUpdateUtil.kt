/*
 * Asks the server for a newer version and calls exactly one of two callbacks with the result.
 */
package com.mtz.core.update

import core.CoreContainer
import network.run
import renvoro.cn.xiafan.data.api.BusinessAPI
import update.UpdateRequest

/**
 * Asks the server whether a newer version than this one exists.
 */
object AppUpdateUtil {
    /**
     * latest runs when the server holds no newer version, update with the newer one. A failed
     * request shows its message and calls neither.
     */
    fun checkUpdate(
        api: BusinessAPI,
        coreContainer: CoreContainer,
        request: UpdateRequest,
        latest: () -> Unit,
        update: (AppUpdateData) -> Unit,
    ) {
        // The reply goes through run, bound to the screen; a null payload is read as meaning no
        // newer version exists.
        api.checkUpdate(request).run(coreContainer) { data ->
            if (data == null) latest() else update(data)
        }
    }
}
