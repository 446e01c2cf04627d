package app.common

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun show(context: Context?, resId: Int, duration: Int) {
        context?.let { Toast.makeText(it, resId, duration).show() }
    }
}
