// Stand-in for the FastView library's RoundedImageView (com.arc.fast.view.rounded), not served: a plain
// image view (corners are not rounded).
package com.arc.fast.view.rounded

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class RoundedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr)
