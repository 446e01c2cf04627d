/*
 * Receiver-style shorthand for rxBindingConsumer, written as flow.collectWithLifecycle(owner) {
 * ... }.
 */
package app.flow

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, consumer: (T) -> Unit) = rxBindingConsumer(this, owner, consumer)
