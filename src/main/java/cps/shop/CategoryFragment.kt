/*
 * Works as one page of CategoryPagerAdapter. It shares ShopCpsViewModel with its sibling pages and
 * sends product taps to the parent ShopCpsFragment.
 */
package cps.shop

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseBindingFragment
import app.binding.FragmentLiveCpsBinding
import kotlinx.coroutines.launch
import viewmodel.ShopCpsViewModel

/**
 * The shop page of one category, whose id comes in "arg_id": the category's products in two
 * columns, loaded when the page is first shown. A tap reports the product and opens its link as
 * the shop's top tiles do.
 */
class CategoryFragment : BaseBindingFragment<FragmentLiveCpsBinding>() {
    /**
     * Read from the arguments on each access, so a fragment created without arguments throws here.
     */
    val categoryId: Int get() = requireArguments().getInt("arg_id")

    /**
     * Scoped to the activity, so every category page shares one view model instance.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(ShopCpsViewModel::class.java) }

    /**
     * The parent must be a ShopCpsFragment, and product_id must be present and numeric for toLong.
     */
    private val adapter = ProductAdapter { product ->
        (parentFragment as ShopCpsFragment).handleH5AggregateClick(product.product_id!!.toLong(), product.title.orEmpty(), "4")
    }

    override fun createBinding(inflater: LayoutInflater) = FragmentLiveCpsBinding.inflate(inflater)

    override fun onFirstResumeInViewPage() {
        binding.productList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.productList.adapter = adapter
        // Runs in the fragment's lifecycleScope, so the load is cancelled if the fragment is
        // destroyed before it finishes.
        lifecycleScope.launch { adapter.setList(viewModel.products(categoryId)) }
    }
}
