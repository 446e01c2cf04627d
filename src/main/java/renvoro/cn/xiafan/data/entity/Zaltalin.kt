/*
 * Models a drama series for display and unlocking. Two factories build it from the SDK's drama or
 * from a callback's extra map. The show properties turn fields into display text, and
 * adUnlockMaxIndex caps which episodes ads may unlock, based on the series config. index and the
 * text fields are mutable, so a series can move to another episode or gain details after creation.
 */
package renvoro.cn.xiafan.data.entity

import cn.jufeng66.leshua.R
import com.bytedance.sdk.dp.DPDrama
import utils.ResourceUtils

/**
 * A drama series, built from the content SDK's drama or from the extra map of its callbacks.
 * index is the episode the series stands at (1-based).
 */
data class Zaltalin(
    val id: Long,
    val title: String? = null,
    val cover: String? = null,
    val desc: String? = null,
    val total: Int = 0,
    var index: Int = 1,
    val status: Int = 0,
    val type: String? = null,
    var tag: String? = null,
    var introduction: String? = null,
    var views: String? = null,
) {
    /**
     * A null title shows as empty text.
     */
    val showTitle: String get() = title ?: ""

    /**
     * status 0 is a finished series, any other value one still being updated.
     */
    val subLongTitle: String
        get() = ResourceUtils.getString(if (status == 0) R.string.zaltalin_total_finished else R.string.zaltalin_total_updating, total)

    /**
     * A blank introduction falls back to desc, then to empty text.
     */
    val showDesc: String get() = introduction?.takeUnless { it.isBlank() } ?: desc ?: ""

    /**
     * Formats index, the current episode; nextIndex below stays put at the end, so index 10 of
     * total 10 gives 10.
     */
    val showEpisode: String get() = ResourceUtils.getString(R.string.zaltalin_episode, index)

    /**
     * The last episode has no next one and stays where it is.
     */
    val nextIndex: Int get() = if (index < total) index + 1 else index

    /**
     * The highest episode an ad may unlock: the lower of ad_unlock_max_index and
     * ad_unlock_max_percentage of total, each applied only when positive.
     */
    fun adUnlockMaxIndex(config: ZaltalinConfig): Int {
        // Starts from total, so with no positive limit every episode may be unlocked by an ad.
        var max = total
        config.ad_unlock_max_index?.takeIf { it > 0 }?.let { max = minOf(max, it) }
        // The percentage uses integer division, rounding down: total 80, max index 30 and
        // percentage 25 give min(80, 30) = 30, then min(30, 80 * 25 / 100 = 20) = 20.
        config.ad_unlock_max_percentage?.takeIf { it > 0 }?.let { max = minOf(max, total * it / 100) }
        return max
    }

    /**
     * Checks the episode passed in, not the series' own index; in the example above, episode 20
     * passes and 21 does not.
     */
    fun checkCanAdUnlock(index: Int, config: ZaltalinConfig): Boolean = index <= adUnlockMaxIndex(config)

    /**
     * create(drama) raises only the drama's own index to at least 1; an index passed in is used as
     * given.
     */
    companion object {
        const val KEY_DRAMA_ID = "drama_id"
        const val KEY_TITLE = "title"
        const val KEY_COVER = "cover_image"
        const val KEY_DESC = "desc"
        const val KEY_TOTAL = "total"
        const val KEY_INDEX = "index"
        const val KEY_STATUS = "status"
        const val KEY_TYPE = "type"

        /**
         * index, when given, replaces the drama's own episode (e.g. the last played one).
         */
        fun create(drama: DPDrama, index: Int? = null): Zaltalin = Zaltalin(
            id = drama.id,
            title = drama.title,
            cover = drama.coverImage,
            desc = drama.desc,
            total = drama.total,
            index = index ?: drama.index.coerceAtLeast(1),
            status = drama.status,
            type = drama.type,
        )

        /**
         * Returns null when the map has no numeric drama id.
         */
        fun create(extra: Map<String, Any?>?): Zaltalin? {
            // A missing or non-numeric drama id, such as the text abc, gives null.
            val id = extra?.get(KEY_DRAMA_ID)?.toString()?.toLongOrNull() ?: return null
            // Accepts numbers of any type, truncated (12.7 gives 12), or integer text ("12");
            // anything else gives null.
            fun int(key: String) = (extra[key] as? Number)?.toInt() ?: extra[key]?.toString()?.toIntOrNull()
            return Zaltalin(
                id = id,
                title = extra[KEY_TITLE]?.toString(),
                cover = extra[KEY_COVER]?.toString(),
                desc = extra[KEY_DESC]?.toString(),
                total = int(KEY_TOTAL) ?: 0,
                index = int(KEY_INDEX)?.coerceAtLeast(1) ?: 1,
                status = int(KEY_STATUS) ?: 0,
                type = extra[KEY_TYPE]?.toString(),
            )
        }
    }
}
