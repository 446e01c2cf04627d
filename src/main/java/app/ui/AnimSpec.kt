/*
 * enter() and exit() pair a slide from the right with a stay animation, so the page beneath holds
 * still while the other moves.
 */
package app.ui

import cn.jufeng66.leshua.R

/**
 * A pair of animations: the one for the view that comes in and the one for the view that goes.
 * 0 means none.
 */
data class AnimSpec(val enterRes: Int = 0, val exitRes: Int = 0) {
    companion object {
        fun enter() = AnimSpec(R.anim.slide_in_right, R.anim.stay)

        fun exit() = AnimSpec(R.anim.stay, R.anim.slide_out_right)

        fun defaultSpec() = AnimSpec()
    }
}
