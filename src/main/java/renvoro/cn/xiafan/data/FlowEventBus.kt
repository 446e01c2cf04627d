/*
 * Holds app-wide events as process-wide shared flows: emitters call tryEmit and collectors
 * subscribe. It also holds a one-reader slot for the details screen's play position.
 */
package renvoro.cn.xiafan.data

import com.mtz.core.data.entity.UserInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import renvoro.cn.xiafan.data.event.ZaltalinActionEvent
import renvoro.cn.xiafan.data.event.ZaltalinPlayDurationEvent
import renvoro.cn.xiafan.data.event.ZaltalinUnlockEvent
import user.UserManager

/**
 * App-wide events as shared flows. Each keeps a small buffer so that emitters do not wait for slow
 * collectors.
 */
object FlowEventBus {
    /**
     * Replay is 0, so an event sent with no collector is lost, and a collector that subscribes
     * later never sees earlier events.
     */
    val zaltalinActionEvent = MutableSharedFlow<ZaltalinActionEvent>(extraBufferCapacity = 16)
    val zaltalinUnlockEvent = MutableSharedFlow<ZaltalinUnlockEvent>(extraBufferCapacity = 16)

    /**
     * Carries the current user, null when signed out.
     */
    val refreshUserInfoEvent = MutableSharedFlow<UserInfo?>(extraBufferCapacity = 16)

    fun sendRefreshUserInfoEvent() {
        // tryEmit never suspends; if a slow collector already has 16 events queued, it returns
        // false and this event is dropped.
        refreshUserInfoEvent.tryEmit(UserManager.current())
    }

    /**
     * The last position the details screen reported; null until it reports one. It applies once:
     * reading it takes it.
     */
    val zaltalinDetailsPlayDurationEvent = PendingEvent<ZaltalinPlayDurationEvent>()
    val zaltalinProgressBarTouchEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 16)
    val showBuyVipGuideDialogEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 16)
}

/** An event that waits for one reader: reading value takes it. */
class PendingEvent<T> {
    /**
     * Reading returns the stored value and clears it: after setting x, the first read gives x and
     * a second read gives null.
     */
    var value: T? = null
        get() = field.also { field = null }
}
