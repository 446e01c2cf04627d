/*
 * Turns times into day strings for same-day checks, and runs screen actions on the main thread
 * with an optional click sound.
 */
package com.mtz.core.extensions

import android.media.AudioManager
import android.content.Context
import core.CoreContainer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * toDateString and isToday both format with this pattern in the default time zone, so isToday
 * matches only zero-padded strings in exactly this form.
 */
private const val DATE_PATTERN = "yyyy-MM-dd"

/** The day of this time, as yyyy-MM-dd. */
fun Long.toDateString(): String = SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(Date(this))

/** Whether this yyyy-MM-dd date is today. */
fun String.isToday(): Boolean = this == System.currentTimeMillis().toDateString()

/**
 * Runs the action on the screen's main thread while the screen lives, with the click sound when
 * asked.
 */
fun CoreContainer.runAction(withSound: Boolean = true, action: () -> Unit) {
    // With no activity the action is dropped and nothing is posted.
    val activity = currentActivity() ?: return
    activity.runOnUiThread {
        // Checked when the posted block runs, because the screen may be destroyed between posting
        // and running; finishing is not checked here.
        if (isDestroyed) return@runOnUiThread
        if (withSound) {
            (activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .playSoundEffect(AudioManager.FX_KEY_CLICK)
        }
        action()
    }
}
