/*
 * Shows a fixed list of LiveInfo items in a RecyclerView. It inflates one adapter_top_live row per
 * item and gives every LiveViewHolder the same click callback, so the hosting screen decides what
 * a tap does.
 */
package cps.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.jufeng66.leshua.R
import renvoro.cn.xiafan.distribution.bean.response.LiveInfo

class LiveAdapter(
    private val lives: List<LiveInfo>,
    private val callback: (LiveInfo) -> Unit
) : RecyclerView.Adapter<LiveViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveViewHolder {
        return LiveViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_top_live, parent, false),
            callback
        );
    }

    override fun onBindViewHolder(holder: LiveViewHolder, position: Int) {
        holder.bind(lives[position])
    }

    override fun getItemCount(): Int {
        return lives.size;
    }
}
