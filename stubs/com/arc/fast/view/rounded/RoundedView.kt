// Stand-in for the FastView library's RoundedView (com.arc.fast.view.rounded), not served: a plain
// view (corners are not rounded).
package com.arc.fast.view.rounded

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class RoundedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr)
