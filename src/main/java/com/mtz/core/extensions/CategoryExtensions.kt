/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.mtz.core.extensions

import android.util.Log

/** Writes the message to the debug log. */
fun logDebug(message: String) {
    Log.d("leshua", message)
}
