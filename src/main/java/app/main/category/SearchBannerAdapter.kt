/*
 * Adapts a possibly null list of search keywords for the banner library, inflating one
 * ItemSearchBannerBinding per page and showing each keyword as that page's text.
 */
package app.main.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSearchBannerBinding
import com.youth.banner.adapter.BannerAdapter

/**
 * The list goes straight to BannerAdapter; the fragment passes null when scroll_search is absent.
 */
class SearchBannerAdapter(datas: List<String>?) : BannerAdapter<String, SearchBannerAdapter.BannerViewHolder>(datas) {

    class BannerViewHolder(val binding: ItemSearchBannerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(
            ItemSearchBannerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindView(holder: BannerViewHolder, data: String?, position: Int, size: Int) {
        holder.binding.run {
            // The root view takes the text directly, so a null keyword leaves the page blank.
            root.text = data
        }
    }
}
