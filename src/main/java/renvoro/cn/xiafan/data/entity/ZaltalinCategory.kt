/*
 * Holds one category's settings and carries them across Android parcels. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order. Each nullable Int or
 * style is preceded by a 0/1 presence flag. Nested styles are written and read by
 * ZaltalinCategoryItemStyle's own writeToParcel and CREATOR. getDefaultItemType maps the
 * default_style number onto an ItemType.
 */
package renvoro.cn.xiafan.data.entity

import android.os.Parcel
import android.os.Parcelable
import common.ItemType

data class ZaltalinCategory(
    val name: String,
    val category: String? = null,
    val search: String? = null,
    val top: List<String>? = null,
    val top_from_douyin_hots_count: Int? = null,
    val item_styles: List<ZaltalinCategoryItemStyle>? = null,
    val default_style: Int? = null,
    val tail_style: ZaltalinCategoryItemStyle? = null
) : Parcelable {
    /**
     * Falls back to Zaltalin when default_style is null or matches no ItemType value.
     */
    fun getDefaultItemType(): ItemType {
        // Scans every ItemType in declaration order and returns the first whose value() equals
        // default_style.
        ItemType.values().forEach {
            if (it.value() == default_style) {
                return it
            }
        }
        return ItemType.Zaltalin
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeString(category)
            writeString(search)
            writeStringList(top)
            // A 0 flag means null, and no value follows it. A 1 flag is followed by the value,
            // which the reader gets with a second readInt.
            if (top_from_douyin_hots_count == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(top_from_douyin_hots_count)
            }
            if (item_styles == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count comes before the elements so the reader knows how many records to
                // read; two styles are written as 1, 2, then two style records.
                writeInt(item_styles.size)
                item_styles.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
            if (default_style == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(default_style)
            }
            if (tail_style == null) {
                writeInt(0)
            } else {
                writeInt(1)
                tail_style.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ZaltalinCategory> {
        override fun createFromParcel(`in`: Parcel): ZaltalinCategory {
            return with(`in`) {
                // The writer always writes name from a non-null property, so !! holds for parcels
                // produced by writeToParcel.
                val name = readString()!!
                val category = readString()
                val search = readString()
                // Pairs with writeStringList, which also carries a null list.
                val top = createStringArrayList()
                val top_from_douyin_hots_count = if (readInt() == 0) null else readInt()
                val item_styles = if (readInt() == 0) null else {
                    val size = readInt()
                    val list = ArrayList<ZaltalinCategoryItemStyle>(size)
                    for (i in 0 until size) {
                        list.add(ZaltalinCategoryItemStyle.CREATOR.createFromParcel(`in`))
                    }
                    list
                }
                val default_style = if (readInt() == 0) null else readInt()
                val tail_style = if (readInt() == 0) null else {
                    ZaltalinCategoryItemStyle.CREATOR.createFromParcel(`in`)
                }
                ZaltalinCategory(
                    name, category, search, top, top_from_douyin_hots_count,
                    item_styles, default_style, tail_style
                )
            }
        }

        override fun newArray(size: Int): Array<ZaltalinCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZaltalinCategory> = Creator()
    }
}
