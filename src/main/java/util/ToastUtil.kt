package util

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun show(context: Context, text: CharSequence?) {
        if (!text.isNullOrEmpty()) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
