/*
 * Gives every instance a text stroke of 2f at construction through the shared setTextStroke
 * helper, so any text set later is outlined too.
 */
package renvoro.cn.xiafan.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.text.setTextStroke

/**
 * A text with an outline around its letters.
 */
class TextViewOutline @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    init {
        setTextStroke(2f)
    }
}
