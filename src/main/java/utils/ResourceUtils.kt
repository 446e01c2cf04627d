/*
 * Every call reads the current application context and its display metrics rather than keeping
 * them. The many aliases only forward to getString, getColor and the two dpToPx overloads.
 */
package utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.arc.fast.core.FastCore

/**
 * Reads the app's resources through the application context, and converts dp and sp to pixels.
 */
object ResourceUtils {
    private val context: Context get() = FastCore.instance.context
    private val density: Float get() = context.resources.displayMetrics.density

    @JvmStatic
    fun getString(id: Int, vararg args: Any?): String =
        if (args.isEmpty()) context.getString(id) else context.getString(id, *args)

    @JvmStatic
    fun string(id: Int): String = getString(id)

    @JvmStatic
    fun formatString(id: Int, vararg args: Any?): String = getString(id, *args)

    @JvmStatic
    fun getFormattedString(id: Int, vararg args: Any?): String = getString(id, *args)

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun color(id: Int): Int = getColor(id)

    @JvmStatic
    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** The dimension in pixels. */
    @JvmStatic
    fun getDimension(id: Int): Float = context.resources.getDimension(id)

    /** The dimension in dp. */
    @JvmStatic
    fun getDimen(id: Int): Float = getDimension(id) / density

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * density

    /**
     * Rounds half up: 3 dp at density 2.5 is 7.5, and adding 0.5 gives 8.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * density + 0.5f).toInt()

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun dpF(dp: Float): Float = dpToPx(dp)

    /**
     * Scales by the user's font size setting as well as by density.
     */
    @JvmStatic
    fun sp(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
}
