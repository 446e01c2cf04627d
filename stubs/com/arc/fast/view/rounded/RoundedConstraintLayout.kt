// Stand-in for the FastView library's RoundedConstraintLayout (com.arc.fast.view.rounded), not
// served: a plain constraint layout (corners are not rounded).
package com.arc.fast.view.rounded

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class RoundedConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr)
