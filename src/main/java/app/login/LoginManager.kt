/*
 * Judges login only by a stored token, with no server check.
 */
package app.login

import user.UserManager

object LoginManager {
    /**
     * True once the device holds a session, a tourist's included.
     */
    fun isLogin(): Boolean = UserManager.token != null
}
