/*
 * Runs deferred work on a fragment's view and drops it when the view is gone.
 */
package app.follow

import androidx.fragment.app.Fragment

/** Runs the action on the page's next frame, if its view still lives then. */
fun Fragment.nextFrame(action: () -> Unit) {
    // The view is read again inside the runnable because the fragment can lose its view between
    // posting and the frame.
    view?.postOnAnimation { if (view != null) action() }
}
