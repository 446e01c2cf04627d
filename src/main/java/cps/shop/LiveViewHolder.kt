/*
 * Binds one live entry's avatar, author name and online count to a recycled row view, and reports
 * taps on that row.
 */
package cps.shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jufeng66.leshua.R
import coil.load
import renvoro.cn.xiafan.distribution.bean.response.LiveInfo

/**
 * One live in the shop's live list; a tap hands the live to the callback.
 */
class LiveViewHolder(view: View, private val callback: (LiveInfo) -> Unit) : RecyclerView.ViewHolder(view) {
    /**
     * The views are looked up once per holder and reused on every bind.
     */
    private val avatar: ImageView = view.findViewById(R.id.iv_live_avatar)
    private val name: TextView = view.findViewById(R.id.tv_live_name)
    private val watchNum: TextView = view.findViewById(R.id.tv_live_watch_num)

    fun bind(live: LiveInfo) {
        // If the avatar fails to load, the placeholder drawable is shown instead.
        avatar.load(live.author_pic) { error(R.drawable.ic_placeholder) }
        name.text = live.author_name
        watchNum.text = live.onlineNumStr
        // Set again on every bind, so a recycled row reports the live it shows now.
        itemView.setOnClickListener { callback(live) }
    }
}
