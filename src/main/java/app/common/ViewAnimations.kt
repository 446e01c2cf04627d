/*
 * Each fade first cancels the view's running animation, which also drops a pending hide's end
 * action, so a show started mid-hide is not made invisible afterwards.
 */
package app.common

import android.view.View

private const val FADE_MS = 300L

/** Fades the views in. */
fun animateShow(views: List<View>) = views.forEach {
    it.animate().cancel()
    if (it.visibility != View.VISIBLE) it.alpha = 0f
    it.visibility = View.VISIBLE
    it.animate().alpha(1f).setDuration(FADE_MS).start()
}

/** Fades the view out; it keeps its place, invisible. */
fun animateHide(view: View) {
    view.animate().cancel()
    view.animate().alpha(0f).setDuration(FADE_MS).withEndAction { view.visibility = View.INVISIBLE }.start()
}
