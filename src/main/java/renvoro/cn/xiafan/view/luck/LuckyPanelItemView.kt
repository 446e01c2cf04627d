/*
 * One cell of the lucky-draw grid: an icon and a title inside a root layout, whose highlight the
 * panel toggles through the FocusItem interface. setFocus marks the root selected and switches the
 * title between two resource colors.
 */
package renvoro.cn.xiafan.view.luck

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.jufeng66.leshua.R
import lucky.FocusItem

/**
 * 九宫格子view
 */
class LuckyPanelItemView : FrameLayout, FocusItem {
    private val rootLayout: ConstraintLayout
    val icon: ImageView
    val titleView: TextView

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0) {
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // The children are looked up after inflation, so the layout must contain cl_root, iv_icon
        // and tv_title.
        inflate(context, R.layout.lucky_panel_item_view, this)
        rootLayout = findViewById(R.id.cl_root)
        icon = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
    }

    override fun setFocus(selected: Boolean) {
        rootLayout.isSelected = selected
        if (selected) {
            titleView.setTextColor(resources.getColor(R.color.me_text_color_select))
        } else {
            titleView.setTextColor(resources.getColor(R.color.color_13))
        }
    }
}
