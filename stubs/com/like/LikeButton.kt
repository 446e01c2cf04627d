// Stand-in for the LikeButton library's view (com.like.LikeButton), not served: a button that toggles
// liked on each tap and tells its listener, shown as selected while liked.
package com.like

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class LikeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private var listener: OnLikeListener? = null

    var isLiked: Boolean = false
        set(value) {
            field = value
            // Only the selected state shows the change; the library's own button swaps its icon
            // here.
            isSelected = value
        }

    init {
        setOnClickListener {
            isLiked = !isLiked
            if (isLiked) listener?.liked(this) else listener?.unLiked(this)
        }
    }

    fun setOnLikeListener(listener: OnLikeListener?) {
        this.listener = listener
    }
}
