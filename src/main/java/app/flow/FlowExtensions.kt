/*
 * Wraps collectIn so that a plain lambda, not a flow collector, receives each value.
 */
package app.flow

import androidx.lifecycle.LifecycleOwner
import flow.collectIn
import kotlinx.coroutines.flow.Flow

/** Hands each value of the flow to the consumer until the owner is destroyed. */
fun <T> rxBindingConsumer(flow: Flow<T>, owner: LifecycleOwner, consumer: (T) -> Unit) {
    flow.collectIn(owner) { consumer(it) }
}
