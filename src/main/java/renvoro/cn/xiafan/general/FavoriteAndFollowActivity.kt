/*
 * Loads the first page of either the play history or the favourite series, chosen by the history
 * extra that start puts in the intent. Each series is listed as a text row under the title. Only
 * page 1 is ever loaded, and load errors appear as a toast.
 */
package renvoro.cn.xiafan.general

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.base.BaseBindingActivity
import app.binding.ActivityFavoriteAndFollowBinding
import app.zaltalin.ZaltalinUtil
import cn.jufeng66.leshua.R
import renvoro.cn.xiafan.data.entity.Zaltalin

/**
 * The user's favourite series, or the play history: one screen, two modes.
 */
class FavoriteAndFollowActivity : BaseBindingActivity<ActivityFavoriteAndFollowBinding>() {

    /**
     * Read from the intent on each use; a missing extra means favourites mode.
     */
    private val isHistory: Boolean get() = intent.getBooleanExtra(EXTRA_HISTORY, false)

    override val backButton: View get() = binding.ivBack

    override fun createBinding(): ActivityFavoriteAndFollowBinding = ActivityFavoriteAndFollowBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvTitle.setText(if (isHistory) R.string.history_title else R.string.favorite_title)
        val onError = { _: Int, message: String? -> showToast(message) }
        if (isHistory) {
            ZaltalinUtil.loadPlayRecordPage(this, page = 1, callback = onError) { show(it) }
        } else {
            // The favourites load returns a page, so only its list is shown; the history load
            // hands over the list directly.
            ZaltalinUtil.loadForeverZaltalinPage(this, page = 1, callback = onError) { show(it.list) }
        }
    }

    private fun show(list: List<Zaltalin>?) {
        // The empty label shows for a null or empty list. Rows are appended without clearing any
        // earlier ones.
        binding.tvEmpty.isVisible = list.isNullOrEmpty()
        list?.forEach {
            binding.llList.addView(TextView(this, null, 0, R.style.AcctItem).apply {
                // History rows also show the episode index the user reached, through the
                // history_item string.
                text = if (isHistory) getString(R.string.history_item, it.showTitle, it.index) else it.showTitle
            })
        }
    }

    companion object {
        private const val EXTRA_HISTORY = "history"

        fun start(context: Context, history: Boolean) {
            context.startActivity(Intent(context, FavoriteAndFollowActivity::class.java).putExtra(EXTRA_HISTORY, history))
        }
    }
}
