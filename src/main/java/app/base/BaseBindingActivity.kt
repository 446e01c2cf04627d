/*
 * Builds the subclass's view binding in onCreate after the base setup and makes its root the
 * content view. An optional backButton is wired to onBackPressed. binding is unset until this
 * point.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Activity基础视图绑定类，统一处理布局加载与绑定
 */
abstract class BaseBindingActivity<Binding : ViewBinding> : BaseActivity() {
    lateinit var binding: Binding

    open val backButton: View? = null

    abstract fun createBinding(): Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        backButton?.setOnClickListener { onBackPressed() }
    }

}
