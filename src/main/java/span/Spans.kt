/*
 * Builds styled text piece by piece on a SpannableStringBuilder. appendSpan puts every span a
 * SpanScope block collects on just the newly appended range. appendFastSpan wraps that range in
 * one ReplacementSpan, which measures and draws it with a restyled copy of the layout's paint, so
 * size, color, letter spacing, extra space below the line and a leading margin take effect. Both
 * return the builder so calls chain.
 */
package span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

/** An empty builder to append styled parts to. */
fun createSpan(): SpannableStringBuilder = SpannableStringBuilder()

/**
 * Gives Java callers createSpan's empty builder through a static method.
 */
object SpannableBuilders {
    @JvmStatic
    fun create(): SpannableStringBuilder = createSpan()
}

/** The spans that an appendSpan block puts on its text. */
class SpanScope internal constructor() {
    /**
     * Filled while the block runs; appendSpan reads it once afterwards.
     */
    internal val spans = mutableListOf<Any>()

    /** The text at this proportion of the surrounding size. */
    fun relativeSize(proportion: Float) {
        spans += RelativeSizeSpan(proportion)
    }
}

/** Appends the text with the spans the block chooses. */
fun SpannableStringBuilder.appendSpan(text: CharSequence, block: SpanScope.() -> Unit): SpannableStringBuilder {
    // start is read before append, so a builder holding "ab" given "cd" gets spans over 2 to 4.
    // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking them on.
    val start = length
    append(text)
    SpanScope().apply(block).spans.forEach { setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    return this
}

/**
 * How appendFastSpan draws its text; every length is in pixels. lineSpacingExtra is added below
 * the line, letterSpacing between letters, leadingMargin before the text.
 */
data class SpanStyle(
    val textSize: Float? = null,
    val textColor: Int? = null,
    val lineSpacingExtra: Float = 0f,
    val letterSpacing: Float = 0f,
    val leadingMargin: Float = 0f,
)

/** Appends the text drawn in the given style. */
fun SpannableStringBuilder.appendFastSpan(text: CharSequence, style: SpanStyle): SpannableStringBuilder {
    val start = length
    append(text)
    setSpan(StyleSpan(style), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

private class StyleSpan(private val spanStyle: SpanStyle) : ReplacementSpan() {
    /**
     * A copy, so the layout's own paint is left as it was. textSize is set before letterSpacing
     * because Paint takes letter spacing in ems: 4 px at 20 px text gives 0.2.
     */
    private fun styled(paint: Paint): Paint = Paint(paint).apply {
        spanStyle.textSize?.let { textSize = it }
        spanStyle.textColor?.let { color = it }
        if (spanStyle.letterSpacing != 0f) letterSpacing = spanStyle.letterSpacing / textSize
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val styledPaint = styled(paint)
        // fm is filled from the styled paint, so a larger text size raises the line. The extra
        // spacing goes only to descent and bottom, which puts it below the text.
        if (fm != null) {
            styledPaint.getFontMetricsInt(fm)
            fm.descent += spanStyle.lineSpacingExtra.roundToInt()
            fm.bottom += spanStyle.lineSpacingExtra.roundToInt()
        }
        // Width is the margin plus the styled text, so an 8 px margin and 41.6 px of text round to
        // 50.
        return (spanStyle.leadingMargin + styledPaint.measureText(text ?: "", start, end)).roundToInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
        // The text starts leadingMargin to the right of x on baseline y, inside the width getSize
        // reserved.
        canvas.drawText(text ?: "", start, end, x + spanStyle.leadingMargin, y.toFloat(), styled(paint))
    }
}
