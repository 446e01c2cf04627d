/*
 * Shares one-shot signals and current state between the tab pages through flows. categoryChanged,
 * resetEvent and the exit request are SharedFlows with a one-slot buffer and no replay, so tryEmit
 * succeeds without waiting and a signal sent with no collector is dropped. hotZaltalin and
 * isFullScreen are StateFlows that keep the latest value for late readers.
 */
package app.category

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinCategory

/**
 * State the main screen's tab pages share: the category shown, list resets, the hot series, and
 * whether a player page is full screen.
 */
class CategoryViewModel : ViewModel() {
    val categoryChanged = MutableSharedFlow<ZaltalinCategory?>(extraBufferCapacity = 1)
    val resetEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val hotZaltalin = MutableStateFlow<List<Zaltalin>?>(null)

    val isFullScreen = MutableStateFlow(false)
    private val exitFullScreen = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun onFullScreenChanged(fullScreen: Boolean) {
        isFullScreen.value = fullScreen
    }

    fun exitFullScreenEvent(): SharedFlow<Unit> = exitFullScreen

    /** The list reset, emitted once the hot series are refreshed. */
    fun events(): MutableSharedFlow<Unit> = resetEvent

    /** Asks a full-screen player page to leave full screen. */
    fun exitFullScreen() {
        if (isFullScreen.value) exitFullScreen.tryEmit(Unit)
    }
}
