/*
 * Copies plain text without a label through the system clipboard, using FastCore's context; the
 * new clip replaces the old one.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.arc.fast.core.FastCore

object ClipboardUtils {
    fun copy(text: CharSequence) {
        val context = FastCore.instance.context
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
