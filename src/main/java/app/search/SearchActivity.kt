/*
 * onCreate wires the list, the history chips and the search box, then loads hot searches, or for a
 * keyword from the intent fills the box and searches at once. search moves the word to the front
 * of the history, stored in MMKV as a Gson array, redraws the chips and replaces the list with the
 * results. One adapter shows both hot series and results, and hotTitle switches to the results
 * title at the first search.
 */
package app.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import app.base.BaseBindingActivity
import app.binding.SearchHistoryBinding
import app.zaltalin.ZaltalinUtil
import cn.jufeng66.leshua.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.view.LoadStateView
import renvoro.cn.xiafan.zaltalin.DetailsZaltalinFrom
import router.openSkitsDetails

/**
 * Search by title: the hot series until the user searches, then the series found; a tap opens a
 * series' player. The searched words are kept on the device, newest first, and can be searched again.
 */
class SearchActivity : BaseBindingActivity<SearchHistoryBinding>() {

    /**
     * One-line rows showing each series' showTitle.
     */
    val adapter = object : BaseQuickAdapter<Zaltalin, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: Zaltalin) {
            holder.setText(android.R.id.text1, item.showTitle)
        }
    }

    override val backButton get() = binding.backIcon

    override fun createBinding(): SearchHistoryBinding =
        SearchHistoryBinding(null, layoutInflater.inflate(R.layout.activity_search, null, false))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.hotList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).let { openSkitsDetails(this, DetailsZaltalinFrom.Default, it, it.index) }
        }
        // Clearing saves an empty list, which also hides the history section.
        binding.deleteIcon.setOnClickListener { saveHistory(emptyList()) }
        showHistory()
        binding.searchText.setOnClickListener { search() }
        // Only the search action is consumed; other IME actions keep their default handling.
        binding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search() }
        }
        val keyword = intent.getStringExtra(KEY_KEYWORD)
        // A missing or blank keyword shows hot series instead.
        if (keyword.isNullOrBlank()) {
            // A failed load only shows a toast and leaves the list empty.
            ZaltalinUtil.loadHotSearchZaltalin(this, { _, msg -> showToast(msg) }) { adapter.setList(it) }
        } else {
            binding.searchEdit.setText(keyword)
            search()
        }
    }

    private fun search() {
        // Trimmed first, so spaces alone neither search nor enter the history.
        val keyword = binding.searchEdit.text?.toString()?.trim()
        if (keyword.isNullOrEmpty()) return
        // Moves the word to the front without a duplicate: history [a, b, c] with keyword b
        // becomes [b, a, c].
        saveHistory(listOf(keyword) + (history() - keyword))
        // Always asks for page 1; an error shows a toast and keeps the previous list.
        ZaltalinUtil.searchDrama(this, keyword, page = 1, callback = { _, msg -> showToast(msg) }) {
            binding.hotTitle.setText(R.string.search_result)
            // The empty view is set only here, so an empty result shows the empty state while the
            // hot list has none.
            adapter.setEmptyView(LoadStateView(this).apply { showEmpty() })
            adapter.setList(it)
        }
    }

    /**
     * No stored value gives an empty list.
     */
    private fun history(): List<String> =
        MMKV.defaultMMKV().getString(KEY_HISTORY, null)?.let { Gson().fromJson(it, Array<String>::class.java).toList() }.orEmpty()

    private fun saveHistory(words: List<String>) {
        MMKV.defaultMMKV().encode(KEY_HISTORY, Gson().toJson(words))
        // Redrawn after every save, so the chips match what is stored.
        showHistory()
    }

    private fun showHistory() {
        binding.historyFlow.removeAllViews()
        history().forEach { word ->
            val item = layoutInflater.inflate(R.layout.item_search_history_record, binding.historyFlow, false)
            item.findViewById<TextView>(R.id.tv_history).text = word
            // A chip fills the box and searches, which also moves its word to the front.
            item.setOnClickListener {
                binding.searchEdit.setText(word)
                search()
            }
            binding.historyFlow.addView(item)
        }
        // The section hides when no words are stored.
        binding.historyLayout.isVisible = binding.historyFlow.childCount > 0
    }

    companion object {
        /**
         * Public so callers can set the extra themselves; intent() below does it for them.
         */
        const val KEY_KEYWORD = "keyword"
        private const val KEY_HISTORY = "search_history"

        /**
         * A null keyword is put as a null extra, which onCreate treats as no keyword.
         */
        fun intent(context: Context, keyword: String?): Intent =
            Intent(context, SearchActivity::class.java).putExtra(KEY_KEYWORD, keyword)
    }
}
