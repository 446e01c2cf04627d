/*
 * Shows a title bar and loads the URL that start puts in the intent. Both extras may be null.
 */
package renvoro.cn.xiafan.general

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseBindingActivity
import app.binding.ActivityWebViewBinding

/**
 * Shows a web page (terms, or a page named by a URL) under a title bar.
 */
class WebViewActivity : BaseBindingActivity<ActivityWebViewBinding>() {

    override val backButton: View get() = binding.ivBack

    override fun createBinding(): ActivityWebViewBinding = ActivityWebViewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title leaves the bar empty.
        binding.tvTitle.text = intent.getStringExtra(EXTRA_TITLE)
        // Without a URL, the web view stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { binding.webView.loadUrl(it) }
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"

        fun start(context: Context, title: String?, url: String?) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_URL, url)
                    .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
    }
}
