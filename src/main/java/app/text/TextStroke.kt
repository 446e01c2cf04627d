/*
 * Thickens the text by also stroking each glyph outline in the paint's colour, with round joins,
 * then redraws; the stroke sits on both sides of the outline.
 */
package app.text

import android.graphics.Paint
import android.widget.TextView
import utils.ResourceUtils

/**
 * Outlines the glyphs with a stroke of the given width in dp, in the text's own colour.
 */
fun TextView.setTextStroke(width: Float) {
    paint.style = Paint.Style.FILL_AND_STROKE
    paint.strokeJoin = Paint.Join.ROUND
    paint.strokeWidth = ResourceUtils.dpToPx(width)
    invalidate()
}
