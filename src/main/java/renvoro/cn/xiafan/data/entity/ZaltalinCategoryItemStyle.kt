/*
 * Pairs a list position with an optional style code and carries both through a Parcel.
 * writeToParcel writes position and then style, and CREATOR reads them back in that same order.
 * The style code resolves to an ItemType only when styleItemType is read.
 */
package renvoro.cn.xiafan.data.entity

import android.os.Parcel
import android.os.Parcelable
import common.ItemType

/**
 * The style of the item at a global position of a category list.
 */
data class ZaltalinCategoryItemStyle(
    val position: Int,
    val style: Int? = null
) : Parcelable {
    /**
     * Compares style against each type's value(); when none matches, the result is
     * ItemType.Zaltalin.
     */
    val styleItemType: ItemType
        get() = ItemType.values().firstOrNull { it.value() == style } ?: ItemType.Zaltalin

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        // writeValue keeps a null style distinct from 0, which writeInt could not do.
        // createFromParcel must read the fields in this same order.
        dest.writeValue(style)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ZaltalinCategoryItemStyle> {
            override fun createFromParcel(parcel: Parcel) = ZaltalinCategoryItemStyle(
                parcel.readInt(), parcel.readValue(Int::class.java.classLoader) as Int?
            )

            override fun newArray(size: Int): Array<ZaltalinCategoryItemStyle?> = arrayOfNulls(size)
        }
    }
}
