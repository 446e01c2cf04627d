package app.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import app.base.BaseBindingActivity
import app.binding.SearchHistoryBinding
import app.zaltalin.ZaltalinUtil
import cn.jufeng66.leshua.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import renvoro.cn.xiafan.data.entity.Zaltalin

/**
 * Search by title: the hot series until the user searches, then the series found.
 */
class SearchActivity : BaseBindingActivity<SearchHistoryBinding>() {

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
        binding.searchText.setOnClickListener { search() }
        binding.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search() }
        }
        val keyword = intent.getStringExtra(KEY_KEYWORD)
        if (keyword.isNullOrBlank()) {
            ZaltalinUtil.loadHotSearchZaltalin(this, { _, msg -> showToast(msg) }) { adapter.setList(it) }
        } else {
            binding.searchEdit.setText(keyword)
            search()
        }
    }

    private fun search() {
        val keyword = binding.searchEdit.text?.toString()?.trim()
        if (keyword.isNullOrEmpty()) return
        ZaltalinUtil.searchDrama2(this, keyword, page = 1, callback = { _, msg -> showToast(msg) }) {
            binding.hotTitle.setText(R.string.search_result)
            adapter.setList(it)
        }
    }

    companion object {
        const val KEY_KEYWORD = "keyword"

        fun intent(context: Context, keyword: String?): Intent =
            Intent(context, SearchActivity::class.java).putExtra(KEY_KEYWORD, keyword)
    }
}
