/*
 * Events that carry a like or favourite result, newly unlocked episodes, or where the player
 * stopped, so every screen that shows the same series can update from them.
 */
package renvoro.cn.xiafan.data.event

import renvoro.cn.xiafan.data.entity.Zaltalin

enum class ZaltalinAction {
    Like, Forever
}

/**
 * A like or favourite that the server accepted; value is the new state.
 */
data class ZaltalinActionEvent(val zaltalin: Zaltalin, val action: ZaltalinAction, val value: Boolean)

/**
 * unlockIndexs lists the episodes just unlocked for the series with this id.
 */
data class ZaltalinUnlockEvent(val id: Long, val unlockIndexs: ArrayList<Int>)

/**
 * Where the details screen left a series: episode index and position in ms.
 */
data class ZaltalinPlayDurationEvent(val id: Long, val index: Int, val duration: Long)
