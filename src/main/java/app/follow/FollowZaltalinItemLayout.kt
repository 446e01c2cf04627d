package app.follow

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding.FollowZaltalinItemBinding

/** Root of a followed-series item: binds itself once inflated, so list holders find its binding. */
class FollowZaltalinItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    override fun onFinishInflate() {
        super.onFinishInflate()
        FollowZaltalinItemBinding(null, this)
    }
}
