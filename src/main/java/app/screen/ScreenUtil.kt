/*
 * Reads the size from the context's resources, so it follows that context's configuration, such as
 * the current orientation.
 */
package app.screen

import android.content.Context

/**
 * The size of the screen the context shows on, in pixels.
 */
object ScreenUtil {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
