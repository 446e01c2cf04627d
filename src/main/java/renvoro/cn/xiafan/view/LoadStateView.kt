/*
 * Overlay that shows a loading, error or empty state over a screen region, and records which one
 * in state. Each show method sets state, makes the view visible and toggles the child views so
 * only the matching ones show; showSuccess instead hides the whole view. The lsv_dark attribute,
 * read once at construction, picks dark or light styling for the texts and the spinner. Callers
 * either set onRetry once or pass a retry callback to showError.
 */
package renvoro.cn.xiafan.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import cn.jufeng66.leshua.R
import com.mtz.core.extensions.bindText
import app.binding.LayoutStateBinding as LoadStateViewBinding
import utils.ResourceUtils

class LoadStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class LoadState {
        Loading,
        Success,
        Error,
        Empty
    }


    /**
     * Null until the first show call; each show method overwrites it.
     */
    var state: LoadState? = null
    var onRetry: ((LoadStateView) -> Unit)? = null
    val binding = LoadStateViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // lsv_dark defaults to true when absent; recycle in finally releases the TypedArray even
        // if reading throws.
        val isDark = context.theme.obtainStyledAttributes(attrs, R.styleable.LoadStateView, 0, 0).run {
            try {
                getBoolean(R.styleable.LoadStateView_lsv_dark, true)
            } finally {
                recycle()
            }
        }
        binding.tvError.isSelected = isDark
        binding.tvRetry.isSelected = isDark
        binding.tvEmpty.isSelected = isDark
        // The spinner is tinted black for dark styling and white otherwise.
        binding.pbLoading.indeterminateTintList = ColorStateList.valueOf(
            ResourceUtils.getColor(if (isDark) R.color.black else R.color.white)
        )
        // Hidden until a show method runs.
        isVisible = false
    }

    /**
     * retry defaults to onRetry as it is at call time, and the click listener captures that value,
     * so changing onRetry later does not affect an error already shown. With no callback the retry
     * text is hidden.
     */
    fun showError(msg: String? = null, retry: ((LoadStateView) -> Unit)? = onRetry) {
        state = LoadState.Error

        isVisible = true
        binding.ivError.isVisible = true
        binding.tvRetry.isVisible = true
        binding.tvError.bindText(msg ?: ResourceUtils.getString(R.string.load_error))
        binding.tvEmpty.isVisible = false
        binding.pbLoading.isVisible = false
        binding.tvRetry.isVisible = retry != null
        binding.tvRetry.setOnClickListener {
            retry?.invoke(this)
        }
    }

    fun showEmpty(msg: String? = null) {
        state = LoadState.Empty

        isVisible = true
        binding.ivError.isVisible = false
        binding.tvError.isVisible = false
        binding.tvRetry.isVisible = false
        binding.tvEmpty.isVisible = true
        // A null msg falls back to the no_data string; showError does the same with load_error.
        binding.tvEmpty.text = msg ?: ResourceUtils.getString(R.string.no_data)
        binding.pbLoading.isVisible = false
    }

    fun showLoading() {
        state = LoadState.Loading

        isVisible = true
        binding.ivError.isVisible = false
        binding.tvError.isVisible = false
        binding.tvRetry.isVisible = false
        binding.tvEmpty.isVisible = false
        binding.pbLoading.isVisible = true
    }

    fun showSuccess() {
        state = LoadState.Success

        isVisible = false
    }
}
