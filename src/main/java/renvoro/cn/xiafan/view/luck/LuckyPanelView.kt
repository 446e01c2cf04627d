/*
 * Lucky-draw grid of eight LuckyPanelItemView cells around a start control, plus a close button,
 * all found in the inflated layout. bindViews puts the cells into panelItems in ring order, so
 * stepping the index moves a highlight around the grid. interruptTime gives the delay for each
 * highlight step: it shrinks after one full lap and grows while accelerating is set. Clicks on
 * start and close are passed through to listeners supplied by the caller.
 */
package renvoro.cn.xiafan.view.luck

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.jufeng66.leshua.R
import lucky.FocusItem

/**
 * 九宫格view
 */
class LuckyPanelView : FrameLayout {
    private var panelItem1: LuckyPanelItemView? = null
    private var panelItem2: LuckyPanelItemView? = null
    private var panelItem3: LuckyPanelItemView? = null
    private var panelItem4: LuckyPanelItemView? = null
    private var panelItem6: LuckyPanelItemView? = null
    private var panelItem7: LuckyPanelItemView? = null
    private var panelItem8: LuckyPanelItemView? = null
    private var panelItem9: LuckyPanelItemView? = null
    private var startButton: View? = null
    private var closeButton: View? = null
    private var tickCount = 0
    var accelerating = false
    private var interruptDelay = DEFAULT_INTERRUPT_TIME
    /**
     * Indices 0–7 hold items 4, 1, 2, 3, 6, 9, 8, 7. That is the middle-left cell, then across the
     * top, down the right side and back along the bottom.
     */
    private val panelItems = arrayOfNulls<FocusItem>(8)

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : this(context, attrs, 0) {
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context!!, attrs, defStyleAttr) {
        inflate(context, R.layout.lucky_panel_view, this)
        bindViews()
    }

    /**
     * Each read counts a tick and moves the delay in steps of 10. When not accelerating, reads 1–7
     * return 150. From read 8, when tickCount/8 reaches 1, the delay drops by 10 per read (140,
     * 130, …) and is held at 50 from read 17 onward. When accelerating is true, the delay rises by
     * 10 per read and is capped at 150.
     */
    private val interruptTime: Long
        private get() {
            tickCount++
            if (accelerating) {
                interruptDelay += 10
                if (interruptDelay > DEFAULT_INTERRUPT_TIME) {
                    interruptDelay = DEFAULT_INTERRUPT_TIME
                }
            } else {
                if (tickCount / panelItems.size > 0) {
                    interruptDelay -= 10
                }
                if (interruptDelay < MIN_INTERRUPT_TIME) {
                    interruptDelay = MIN_INTERRUPT_TIME
                }
            }
            return interruptDelay.toLong()
        }

    private fun bindViews() {
        panelItem1 = findViewById(R.id.item1)
        panelItem2 = findViewById(R.id.item2)
        panelItem3 = findViewById(R.id.item3)
        panelItem4 = findViewById(R.id.item4)
        panelItem6 = findViewById(R.id.item6)
        panelItem7 = findViewById(R.id.item7)
        panelItem8 = findViewById(R.id.item8)
        panelItem9 = findViewById(R.id.item9)
        startButton = findViewById(R.id.item_start)
        closeButton = findViewById(R.id.iv_close)
        //顺时针点亮
        panelItems[0] = panelItem4
        panelItems[1] = panelItem1
        panelItems[2] = panelItem2
        panelItems[3] = panelItem3
        panelItems[4] = panelItem6
        panelItems[5] = panelItem9
        panelItems[6] = panelItem8
        panelItems[7] = panelItem7
    }

    /**
     * If the layout has no iv_close view, the listener is silently dropped; setStartListener
     * behaves the same for item_start.
     */
    fun setCloseListener(clickListener: OnClickListener) {
        closeButton?.setOnClickListener(clickListener)
    }

    fun setStartListener(clickListener: OnClickListener) {
        startButton?.setOnClickListener(clickListener)
    }

    companion object {
        const val DEFAULT_INTERRUPT_TIME = 150
        const val MIN_INTERRUPT_TIME = 50
    }
}
