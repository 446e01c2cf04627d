/*
 * Sets a TextView's text and hides the view whenever that text is null or empty.
 */
package com.mtz.core.extensions

import android.widget.TextView
import androidx.core.view.isVisible

/** Shows the text, or hides the view when there is none. */
fun TextView.bindText(text: CharSequence?) {
    this.text = text
    isVisible = !text.isNullOrEmpty()
}
