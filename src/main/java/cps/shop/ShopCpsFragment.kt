/*
 * Builds the shop page when it first resumes in its pager. It reports a page event, then collects
 * two view-model flows: category results become tab pages and live lists become a horizontal row.
 * The banner and four top-commodity slots are filled straight from view-model fields. Banner,
 * commodity and live taps all ask the view model for a link, show loading until the callback
 * answers, and skip UI work once the page has detached.
 */
package cps.shop

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentShopCpsBinding
import app.base.BaseBindingFragment as BaseFragment
import cn.jufeng66.leshua.R
import coil.load
import com.youth.banner.indicator.CircleIndicator
import com.mtz.core.extensions.showToast
import kotlinx.coroutines.launch
import renvoro.cn.xiafan.distribution.bean.CpsResult
import renvoro.cn.xiafan.distribution.bean.Material
import renvoro.cn.xiafan.distribution.bean.response.Category
import renvoro.cn.xiafan.distribution.bean.response.CategoryProductResponseData
import renvoro.cn.xiafan.distribution.bean.response.LiveInfo
import renvoro.cn.xiafan.infoc.InfocHelper
import utils.ResourceUtils
import viewmodel.ShopCpsViewModel

class ShopCpsFragment : BaseFragment<FragmentShopCpsBinding>() {

    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance; lazy
     * means requireActivity runs only on first use, after attachment.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(ShopCpsViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater): FragmentShopCpsBinding {
        return FragmentShopCpsBinding.inflate(inflater)
    }

    /**
     * Makes one CategoryFragment per category in list order, each with its category id under
     * "arg_id", so page i matches categories[i] in the pager adapter; an empty list yields no
     * pages.
     */
    private fun createCategoryFragmentsFor(categories: List<Category>): ArrayList<CategoryFragment> {
        val fragments = ArrayList<CategoryFragment>(categories.size)
        categories.forEach {
            val fragment = CategoryFragment()
            val bundle = Bundle()
            bundle.putInt("arg_id", it.id)
            fragment.arguments = bundle

            fragments.add(fragment)
        }

        return fragments
    }

    override fun onFirstResumeInViewPage() {
        super.onFirstResumeInViewPage()
        InfocHelper.reportShopEvent(
            "1",
            "1",
            eventSource = "",
            content = ""
        )
        // flowWithLifecycle with CREATED stops collecting only when the lifecycle falls below
        // CREATED, and every Success emission builds a fresh set of pages and a new adapter.
        lifecycleScope.launch {
            viewModel.categoryResults()
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { fetchResult ->
                    when (fetchResult) {
                        is CpsResult.Success -> {
                            // The Success payload is cast to CategoryProductResponseData, and its
                            // category_list drives both the fragments and the adapter.
                            val data = (fetchResult.data as CategoryProductResponseData)
                            val categories = data.category_list
                            val fragments = createCategoryFragmentsFor(categories)
                            val adapter = CategoryPagerAdapter(
                                childFragmentManager,
                                fragments,
                                categories
                            )
                            // Swiping is turned off, and the tabs are linked only after the
                            // adapter is set so that TabLayout builds them from the pages.
                            binding.viewPager.setScrollable(false)
                            binding.viewPager.adapter = adapter
                            binding.tabLayout.setupWithViewPager(binding.viewPager)
                        }
                        is CpsResult.Failure -> Unit
                        is CpsResult.Loading -> Unit
                    }
                }
        }

        lifecycleScope.launch {
            // Gets the scope of this launch, so the live request shares the collector's lifetime.
            viewModel.liveResults(this)
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect {
                    // An empty list leaves any row shown earlier as it is.
                    if (it.isEmpty()) {
                        return@collect
                    }

                    // A tap logs the event with the author name, or an empty string when it is
                    // null, before the link is resolved.
                    val adapter = LiveAdapter(it) { live ->
                        InfocHelper.reportShopEvent(
                            "2",
                            "1",
                            eventSource = "3",
                            content = live.author_name ?: ""
                        )
                        handleLiveClick(live)
                    }
                    // The layout manager is replaced on every non-empty emission, together with
                    // the adapter.
                    binding.liveList.layoutManager =
                        LinearLayoutManager(
                            requireContext(),
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                    binding.liveList.adapter = adapter
                }
        }


        // These read view-model fields synchronously, so they do not wait for either flow.
        setupBanner()
        bindTopCommodities()
    }

    private fun setupBanner() {
        val banners = viewModel.banners
        val adapter = BannerAdapter(banners)
        binding.banner.apply {
            // The banner is tied to the view's lifecycle rather than the fragment's.
            addBannerLifecycleObserver(viewLifecycleOwner)
            // 8 dp is converted to pixels for the corner radius.
            setBannerRound2(ResourceUtils.dp2px(8).toFloat())
            setIndicatorNormalColor(Color.BLACK)
            setIndicatorSelectedColor(Color.WHITE)
            setIndicator(CircleIndicator(requireContext()))
            setAdapter(adapter)
            // Banner items are cast to Material, and the source "1" marks a banner tap where the
            // top slots use "2".
            setOnBannerListener { data: Any, position: Int ->
                val material = data as Material
                handleH5AggregateClick(material.id, material.title, "1")
            }
        }
    }

    /**
     * Needs at least four topCommodities; slot n reads index n-1, and a shorter list throws
     * IndexOutOfBoundsException.
     */
    private fun bindTopCommodities() {
        val topCommodities = viewModel.topCommodities
        binding.topCommodity1Img.load(topCommodities[0].imageResourceId)
        binding.topCommodity1Title.text = topCommodities[0].title
        binding.topCommodity1Layout.setOnClickListener {
            handleH5AggregateClick(
                topCommodities[0].id,
                topCommodities[0].title,
                "2"
            )
        }
        binding.topCommodity2Img.load(topCommodities[1].imageResourceId)
        binding.topCommodity2Title.text = topCommodities[1].title
        binding.topCommodity2Layout.setOnClickListener {
            handleH5AggregateClick(
                topCommodities[1].id,
                topCommodities[1].title,
                "2"
            )
        }
        binding.topCommodity3Img.load(topCommodities[2].imageResourceId)
        binding.topCommodity3Title.text = topCommodities[2].title
        binding.topCommodity3Layout.setOnClickListener {
            handleH5AggregateClick(
                topCommodities[2].id,
                topCommodities[2].title,
                "2"
            )
        }
        binding.topCommodity4Img.load(topCommodities[3].imageResourceId)
        binding.topCommodity4Title.text = topCommodities[3].title
        binding.topCommodity4Layout.setOnClickListener {
            handleH5AggregateClick(
                topCommodities[3].id,
                topCommodities[3].title,
                "2"
            )
        }
    }

    /**
     * Logs the tap with the title as content, shows loading, then asks the view model to resolve
     * the material.
     */
    fun handleH5AggregateClick(
        materialId: Long,
        title: String,
        eventSource: String
    ) {
        InfocHelper.reportShopEvent(
            "2",
            "1",
            eventSource,
            title
        )
        lifecycleScope.launch {
            showLoading()
            viewModel.openH5Aggregate(materialId) { type, url, packageName ->
                if (isPageDetached()) {
                    return@openH5Aggregate
                }
                hideLoading()
                // A true type requires both url and packageName to be non-null, or the !! throws;
                // false shows a load-error toast.
                if (type) {
                    viewModel.openLink(url!!, packageName!!, requireContext())
                } else {
                    requireContext().showToast(R.string.load_error, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drop the insets listener from the layout
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, null)
    }

    /**
     * Resolves a live room from the author's openid, buyin id and ext, with the same loading and
     * detach handling as H5 taps.
     */
    private fun handleLiveClick(liveInfo: LiveInfo) {
        lifecycleScope.launch {
            showLoading()
            viewModel.openLiveLink(
                liveInfo.author_openid,
                liveInfo.author_buyin_id, liveInfo.ext
            ) { success, data ->
                if (isPageDetached()) {
                    return@openLiveLink
                }
                hideLoading()
                if (success) {
                    // On success data must be non-null; the deeplink and dy_zlink fill the two
                    // slots that hold url and package name for H5 links.
                    viewModel.openLink(data!!.dy_deeplink, data.dy_zlink, requireContext())
                } else {
                    requireContext().showToast(R.string.load_error, Toast.LENGTH_SHORT)
                }
            }
        }
    }
}
