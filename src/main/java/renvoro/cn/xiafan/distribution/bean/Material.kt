package renvoro.cn.xiafan.distribution.bean

import androidx.annotation.DrawableRes

/**
 * A shop entry (banner or top tile); id is the server's material id for its aggregate link.
 */
data class Material(val id: Long, val title: String, @DrawableRes val imageResourceId: Int)
