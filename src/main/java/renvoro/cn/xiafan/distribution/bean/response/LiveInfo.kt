/*
 * Holds one live-streaming host's profile, statistics and product lists, and passes it between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must be changed
 * together. Nullable Int fields and nested product lists are preceded by a 0/1 presence flag so
 * that null can survive the round trip.
 */
package renvoro.cn.xiafan.distribution.bean.response

import android.os.Parcel
import android.os.Parcelable
import cn.jufeng66.leshua.R
import utils.ResourceUtils

data class LiveInfo(
    // 达人openid
    val author_openid: String,
    // 达人百应id(明水号)
    val author_buyin_id: String,
    // 达人名称
    val author_name: String?,
    //达人头像
    val author_pic: String?,
    // 达人等级
    val author_level: Int?,
    // 商品类目
    val product_category: List<String>?,
    // 5场平均gmv
    val average_gmv: String?,
    // 粉丝数
    val fans_num: Int?,
    // 5场平均佣流比
    val average_commission_rate: String?,
    // 直播间id（如果直播间结束后该字段为空，不保证又值情况无直播，因为有结束直播认证审核中的状态）
    val room_id: String?,
    // 达人性别（M-男，F-女，B-空, 如果没有性别，取值为空但是存在该字段。建议性别未知的达人结合头像、风格等信息，按照男性来用）
    val gender: String?,
    // 达人的其他扩展信息，比如大咖
    val ext: String?,
    // 常规售卖商品列表
    val products: List<LiveProduct>?,
    // 抽奖商品列表
    val lottery_products: List<LiveProduct>?,
    // 在线人数
    val online_num: Int?,
    // 开播时间
    val create_time: Int?
) : Parcelable {
    /**
     * online_num is passed to the string resource as is, including when it is null.
     */
    val onlineNumStr: String
        get() = ResourceUtils.getString(R.string.live_cps_watch_num, online_num)


    companion object CREATOR : Parcelable.Creator<LiveInfo> {
        override fun createFromParcel(parcel: Parcel): LiveInfo {
            // The arguments follow writeToParcel's order exactly. The first two strings are
            // asserted non-null, so a parcel holding null there throws.
            return LiveInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    (0 until parcel.readInt()).map {
                        LiveProduct.createFromParcel(parcel)
                    }.toMutableList()
                },
                if (parcel.readInt() == 0) null else {
                    (0 until parcel.readInt()).map {
                        LiveProduct.createFromParcel(parcel)
                    }.toMutableList()
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LiveInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(author_openid)
        out.writeString(author_buyin_id)
        out.writeString(author_name)
        out.writeString(author_pic)
        // Presence flag: 0 means null and no value follows; 1 means the Int comes next. For
        // example, author_level 5 writes 1 and then 5, while null writes only 0.
        out.writeInt(if (author_level == null) 0 else 1)
        author_level?.let { out.writeInt(it) }

        // No flag is written here, because a null list is encoded by the list's own length field,
        // and createStringArrayList returns null for it.
        out.writeStringList(product_category)

        out.writeString(average_gmv)

        out.writeInt(if (fans_num == null) 0 else 1)
        fans_num?.let { out.writeInt(it) }

        out.writeString(average_commission_rate)
        out.writeString(room_id)
        out.writeString(gender)
        out.writeString(ext)

        // Nested lists write the flag, then the size, then each item; the reader calls
        // LiveProduct.createFromParcel once per counted item. For example, two products write 1,
        // 2, item, item.
        out.writeInt(if (products == null) 0 else 1)
        if (products != null) {
            out.writeInt(products.size)
            products.forEach {
                it.writeToParcel(out, flags)
            }
        }

        out.writeInt(if (lottery_products == null) 0 else 1)
        if (lottery_products != null) {
            out.writeInt(lottery_products.size)
            lottery_products.forEach {
                it.writeToParcel(out, flags)
            }
        }

        // online_num and create_time use the same flag scheme and must stay last, in this order,
        // to match the reader.
        out.writeInt(if (online_num == null) 0 else 1)
        online_num?.let { out.writeInt(it) }

        out.writeInt(if (create_time == null) 0 else 1)
        create_time?.let { out.writeInt(it) }
    }

    override fun describeContents(): Int {
        return 0
    }
}
