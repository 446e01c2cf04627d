package app.main

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/** State of the main screen: events() tells its pages that the hot series were refreshed. */
class MainViewModel : ViewModel() {
    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun events(): MutableSharedFlow<Unit> = events
}
