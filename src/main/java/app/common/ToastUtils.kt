/*
 * Both overloads end in Toast.makeText; a null context, or a null or empty text, shows nothing.
 */
package app.common

import android.content.Context
import android.widget.Toast

/** Short messages at the bottom of the screen. */
object ToastUtils {
    fun show(context: Context?, resId: Int, duration: Int) {
        context?.let { show(it, it.getString(resId), duration) }
    }

    fun show(context: Context, text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        if (!text.isNullOrEmpty()) Toast.makeText(context, text, duration).show()
    }
}
