/*
 * Gathers screen and account helpers: running a block only while the screen lives, formatting
 * millisecond times, and loading an avatar with a default image.
 */
package com.mtz.core.extensions

import android.util.Log
import android.widget.ImageView
import cn.jufeng66.leshua.R
import coil.load
import com.mtz.core.data.entity.UserInfo
import core.CoreContainer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Runs the block while the screen lives (and, with checkFinishing, is not finishing); a failure
 * inside it is logged rather than thrown.
 */
fun CoreContainer.runSafely(checkFinishing: Boolean = true, block: () -> Unit) {
    // The screen is checked before running, so a block never touches a destroyed screen; a
    // finishing screen is skipped unless checkFinishing is false.
    if (isDestroyed || (checkFinishing && isFinishing)) return
    try {
        block()
    } catch (e: Exception) {
        // Only Exception is caught, so an Error still propagates.
        Log.w("runSafely", e)
    }
}

/** This time (milliseconds) in the pattern. */
fun Long.formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(this))

/** The user's avatar, or the default one when the user has none. */
fun ImageView.loadAvatar(user: UserInfo?) {
    val url = user?.avatar
    // A null user, a null avatar and a blank avatar all show the default image without starting a
    // request.
    if (url.isNullOrBlank()) {
        setImageResource(R.mipmap.ic_me_user_avatar)
    } else {
        load(url) {
            placeholder(R.mipmap.ic_me_user_avatar)
            error(R.mipmap.ic_me_user_avatar)
        }
    }
}
