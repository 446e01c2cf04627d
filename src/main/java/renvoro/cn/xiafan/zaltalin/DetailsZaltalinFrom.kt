/*
 * Maps each entry point to the content SDK's matching enter-from value. ZaltalinDetailsActivity
 * passes the ordinal through its intent, so the order of the entries matters.
 */
package renvoro.cn.xiafan.zaltalin

import com.bytedance.sdk.dp.DPWidgetDramaDetailParams.DPDramaEnterFrom

/** Where the user opened a series' player from; the content SDK hears it as its enter-from. */
enum class DetailsZaltalinFrom(private val dpFrom: DPDramaEnterFrom) {
    Default(DPDramaEnterFrom.DEFAULT),
    Recommend(DPDramaEnterFrom.RECOMMEND),
    Favorite(DPDramaEnterFrom.FAVORITE);

    fun toDpEnterFrom(): DPDramaEnterFrom = dpFrom
}
