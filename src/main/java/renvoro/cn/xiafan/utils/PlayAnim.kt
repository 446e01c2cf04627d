/*
 * Starts an asset effect video on the view and ties its stop to the owner's lifecycle. The
 * observer is added only after a successful start, and it removes itself when the owner is
 * destroyed.
 */
package renvoro.cn.xiafan.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import effect.AnimVideoView

/**
 * Plays the effect video from the assets until it is stopped or the owner is destroyed.
 */
fun AnimVideoView.playAnim(owner: LifecycleOwner, assetName: String) {
    // An owner that is already destroyed will never send ON_DESTROY, so nothing would stop a video
    // started now.
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
    // A failed start adds no observer.
    if (!startPlay(assetName)) return
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                stopPlay()
            }
        }
    })
}
