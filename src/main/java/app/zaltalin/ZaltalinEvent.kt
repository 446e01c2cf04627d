/*
 * Sends list-player events through one app-wide shared flow with no replay, so only collectors
 * active at the moment of sending receive an event.
 */
package app.zaltalin

import app.category.CategoryListItem
import kotlinx.coroutines.flow.MutableSharedFlow

/** What a category page tells the players in its list. */
sealed class ZaltalinEvent {
    enum class Action {
        CheckAvailable,
        ResetData
    }

    data class ActionEvent(val action: Action) : ZaltalinEvent()

    /** The play card to play now; null stops playing. */
    data class PlayItem(val item: CategoryListItem?) : ZaltalinEvent()

    companion object {
        val events = MutableSharedFlow<ZaltalinEvent>(extraBufferCapacity = 16)
    }
}
