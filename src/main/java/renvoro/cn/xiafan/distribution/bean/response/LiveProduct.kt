/*
 * A live room product that can travel through a Parcel. writeToParcel writes its four nullable
 * strings in field order, and CREATOR reads them back in the same order, so a change to one side
 * needs the same change to the other.
 */
package renvoro.cn.xiafan.distribution.bean.response

import android.os.Parcel
import android.os.Parcelable

/**
 * A product shown in a live room.
 */
data class LiveProduct(
    val product_id: String?,
    val title: String?,
    val cover: String?,
    val price: String?
) : Parcelable {
    /**
     * Because the companion is named CREATOR, Kotlin exposes it as the static field that Android
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<LiveProduct> {
        override fun createFromParcel(parcel: Parcel) = LiveProduct(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<LiveProduct?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(product_id)
        out.writeString(title)
        out.writeString(cover)
        out.writeString(price)
    }

    override fun describeContents(): Int = 0
}
