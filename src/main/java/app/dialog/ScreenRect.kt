package app.dialog

/**
 * A rectangle on the screen, in pixels: its top-left corner and its size.
 */
data class ScreenRect(val x: Float, val y: Float, val width: Float, val height: Float)
