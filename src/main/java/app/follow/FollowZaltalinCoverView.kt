/*
 * Inflates its binding into itself and draws a series cover loaded by Coil, with a placeholder
 * while loading, and shows selection twice: through the view's selected state and through the
 * cover's alpha.
 */
package app.follow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.FollowZaltalinCoverBinding
import cn.jufeng66.leshua.R
import coil.load

/** A followed series' cover; the selected one (the one playing) is shown full, the others dimmed. */
class FollowZaltalinCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val binding = FollowZaltalinCoverBinding.inflate(LayoutInflater.from(context), this, true)

    fun setCover(url: String?, selected: Boolean) {
        binding.cover.load(url) { placeholder(R.drawable.ic_placeholder) }
        // Each call sets both selection and alpha, so a reused view never keeps the dimming of the
        // cover it showed before.
        isSelected = selected
        binding.cover.alpha = if (selected) 1f else 0.6f
    }
}
