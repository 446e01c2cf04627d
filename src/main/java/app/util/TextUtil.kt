/*
 * Builds and parses simple HTML links and sends taps on them to app code.
 */
package app.util

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

object TextUtil {
    /**
     * Both parts go into the markup as is: createHref("Terms", "t") gives <a href="t">Terms</a>.
     */
    fun createHref(text: String, href: String): String = "<a href=\"$href\">$text</a>"

    /**
     * Legacy mode separates block elements with blank lines.
     */
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * Makes each link in the text call onClick with its href instead of opening it.
     */
    fun setLinkClickListener(textView: TextView, onClick: (String) -> Unit) {
        // Text without spans is left as it is.
        val spanned = textView.text as? Spanned ?: return
        val builder = android.text.SpannableStringBuilder(spanned)
        // Each URLSpan is replaced by a subclass over the same range that hands its url to
        // onClick.
        builder.getSpans(0, builder.length, URLSpan::class.java).forEach { span ->
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)
            builder.removeSpan(span)
            builder.setSpan(object : URLSpan(span.url) {
                override fun onClick(widget: View) = onClick(url)
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The copy is set back as the text; LinkMovementMethod is what lets the spans receive
        // taps.
        textView.text = builder
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
