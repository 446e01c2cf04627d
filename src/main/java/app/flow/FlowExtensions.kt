package app.flow

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Hands each value of the flow to the consumer until the owner is destroyed. */
fun <T> rxBindingConsumer(flow: Flow<T>, owner: LifecycleOwner, consumer: (T) -> Unit) {
    owner.lifecycleScope.launch {
        flow.collect { consumer(it) }
    }
}
