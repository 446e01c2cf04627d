/*
 * Pairs a series with a changeable item style for the multi-type adapter, which reads itemType to
 * choose each row's layout.
 */
package app.category

import com.chad.library.adapter.base.entity.MultiItemEntity
import common.ItemType
import renvoro.cn.xiafan.data.entity.Zaltalin

/** One row of a category list: a series in one of the item styles, or an ad (no series). */
class CategoryListItem(type: ItemType, val zaltalin: Zaltalin? = null) : MultiItemEntity {
    var type: ItemType = type
        private set

    override val itemType: Int get() = type.value()

    fun updateType(type: ItemType) {
        this.type = type
    }
}
