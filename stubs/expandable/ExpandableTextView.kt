// Stand-in for the expandable text view library of the player's description (not served): shows the
// content folded to two lines; a tap unfolds or folds it; collapse() folds it again.
package expandable

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var isExpanded = false
        private set

    init {
        maxLines = FOLDED_LINES
        setOnClickListener { if (isExpanded) collapse() else expand() }
    }

    fun setContent(content: String?) {
        text = content
    }

    private fun expand() {
        isExpanded = true
        maxLines = Int.MAX_VALUE
    }

    fun collapse() {
        isExpanded = false
        maxLines = FOLDED_LINES
    }

    private companion object {
        const val FOLDED_LINES = 2
    }
}
