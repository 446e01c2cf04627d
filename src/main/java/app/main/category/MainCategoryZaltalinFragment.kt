/*
 * Shows one category's items in a paged grid, putting cached top items ahead of the first page and
 * ad placeholders at a row interval. Each page load first reads the app config through
 * AppConfigAdLoader to set adInterval, then requests the page according to the category name; the
 * pager is given ZaltalinLoadStrategy as its onResult. On a refresh, that strategy may fetch top
 * items by id before calling updateZaltalin. updateZaltalin drops page items already in the cached
 * top list and wraps the rest as list items. It then runs applyItemStyles before insertAdItems, so
 * styles are placed by content count before ads shift positions. Reloads come from view creation,
 * VIP changes that affect ads, and the view model's reset event.
 */
package app.main.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jufeng66.leshua.R
import com.arc.fast.immersive.ImmersiveSystemBarKt
import app.zaltalin.ZaltalinUtil
import app.zaltalin.ZaltalinEvent
import app.ad.AdDisplayManager
import app.ad.RouterConfig
import app.ad.RouteHandler
import app.adrequest.AdRequest
import app.binding.FragmentMainCategoryZaltalinBinding
import app.base.BaseBindingFragment
import app.category.CategoryListItem
import common.ItemType
import app.category.CategoryViewModel
import app.category.ZaltalinAdapter
import app.flow.rxBindingConsumer
import app.paging.Pager
import app.paging.LoadType
import utils.ResourceUtils
import app.screen.ScreenUtil
import user.UserManager
import renvoro.cn.xiafan.data.FlowEventBus
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.entity.AppConfig
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinCategory
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * With a null category, onViewCreated returns before any setup, so no page is loaded, and
 * updateZaltalin and applyItemStyles return early.
 */
class MainCategoryZaltalinFragment(val category: ZaltalinCategory? = null) :
    BaseBindingFragment<FragmentMainCategoryZaltalinBinding>() {

    // 定义
    private var adInterval = -1
    /**
     * Top items fetched by id on a refresh. They are kept across later refreshes until the reset
     * event clears them, and every page is checked against them for duplicates.
     */
    private var zaltalinList: List<Zaltalin>? = null

    // Vm
    private val viewModel by activityViewModels<CategoryViewModel>()

    // 项目的宽高
    private val itemWidth by lazy {
        (ScreenUtil.getScreenWidth(requireContext()) - ResourceUtils.dpToPxInt(32))
    }

    /**
     * Items are the screen width less 32dp wide, with a 320:75 width-to-height ratio. For example,
     * a 1048px width gives 1048 / 320 * 75 = 245.6, rounded to 246. Both sizes go into each
     * AdRequest.
     */
    private val itemHeight by lazy {
        (itemWidth / 320F * 75).roundToInt()
    }


    // 配置广告路由
    private val adDisplayManager by lazy {
        AdDisplayManager(this, RouterConfig(
            routeHandler = RouteHandler { type: String, id: String ->
                AdRequest(type, id, itemWidth, itemHeight)
            }
        ))
    }

    // 配置列表
    private val zaltalinAdapter by lazy {
        ZaltalinAdapter(this, adDisplayManager = adDisplayManager, onItemClick = {}).apply {
            // Load more starts on its own near the end, even when the loaded items don't fill the
            // page.
            loadMoreModule.isAutoLoadMore = true
            loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        }
    }

    private val pager by lazy {
        // Being lazy, binding.lsv is first read at pager.refresh() in onViewCreated, after the
        // view exists.
        Pager<MutableList<Zaltalin>>(this, zaltalinAdapter, loadStateView = binding.lsv, loader = ZaltalinPageLoader(), onResult = ZaltalinLoadStrategy())
    }

    override fun createBinding(inflater: LayoutInflater): FragmentMainCategoryZaltalinBinding = FragmentMainCategoryZaltalinBinding.inflate(layoutInflater)

    /**
     * Inserts AD items into list so that one falls every adInterval rows, counting on from the ads
     * already in the adapter, or from nothing when isReset. Rows are counted as floats: a span-1
     * item is half a row, and a span-2 item first rounds up any half row and then adds one.
     */
    private fun insertAdItems(list: MutableList<CategoryListItem>, isReset: Boolean): MutableList<CategoryListItem> {
        if ((adInterval > 0 && hasAdInterval()).not()) {
            return list
        }
        // On a reset the adapter's data is about to be replaced, so counting starts from an empty
        // list.
        val data: List<CategoryListItem> = if (isReset) ArrayList() else zaltalinAdapter.data
        val count = data.size

        // Index of the last ad already shown, or -1. The distance is then the rows after that ad,
        // or, with no ad, the rows so far modulo adInterval.
        val lastIndex = (count - 1 downTo 0).firstOrNull {
            data[it].type == ItemType.AD
        } ?: -1

        // 记录与上一个广告之间的距离
        // 先计算广告与上一个广告之间的距离
        var distance = if (lastIndex == count - 1) {
            0F
        } else if (lastIndex >= 0) {
            var lastDistance = 0F
            for (i in lastIndex + 1 until count) {
                val item = data[i]
                lastDistance = if (item.type.spanSize == 1) {
                    lastDistance + 0.5F
                } else if (item.type.spanSize == 2) {
                    // A full-width item can't share a row, so a pending half row is closed first;
                    // 1.5 becomes ceil(1.5) + 1 = 3.
                    ceil(lastDistance) + 1
                } else lastDistance
            }
            lastDistance
        } else {
            // With no ad yet, 7 span-1 items make 3.5 rows; with adInterval 2, the remainder is
            // 1.5.
            var total = 0F
            data.forEach {
                total = if (it.type.spanSize == 1) {
                    total + 0.5F
                } else if (it.type.spanSize == 2) {
                    ceil(total) + 1
                } else total
            }

            (total % adInterval)
        }

        val adPositions = arrayListOf<Int>()
        // An overdue ad goes first among the new items. This needs an ad already past index 0, so
        // with no earlier ad it never fires.
        if (distance >= adInterval && lastIndex > 0) {
            adPositions.add(0)
            distance = 0F
        }

        list.forEachIndexed { index, item ->
            if (item.type.spanSize == 1) {
                distance += 0.5F
            } else if (item.type.spanSize == 2) {
                distance = ceil(distance) + 1
            }

            if (distance == adInterval.toFloat()) {
                // Positions are in the list after insertion: adding adPositions.size counts the
                // ads placed before, and +1 puts the ad after the current item. E.g. adInterval 2,
                // reset, five span-1 items: distance reaches 2 at index 3, giving position 4, so
                // the result is items 0–3, AD, item 4.
                adPositions.add(index + adPositions.size + 1)
                distance = 0F
            } else if (adInterval.toFloat() == ceil(distance) && distance != ceil(distance)) {
                // Half a row short of the interval with a full-width item next: that item would
                // round the count past the interval, so the ad goes after the current item
                // instead.
                list.getOrNull(index + 1)?.type?.takeIf {
                    it.spanSize == 2
                }?.let {
                    adPositions.add(index + adPositions.size + 1)
                    distance = 0F
                }
            }
        }
        // Positions ascend and already include earlier inserts, so adding them in order lands each
        // ad where computed.
        adPositions.forEach {
            list.add(it, CategoryListItem(ItemType.AD))
        }

        return list
    }
    // 动态更新条目类型
    private fun updateZaltalin(action: LoadType, list: MutableList<Zaltalin>?) {
        val category = this@MainCategoryZaltalinFragment.category ?: return

        // Page items whose id matches a cached top item are removed in place, so no top item is
        // shown twice.
        if (!zaltalinList.isNullOrEmpty() && list != null) {
            list.removeAll { item ->
                zaltalinList?.firstOrNull { it.id == item.id } != null
            }
        }

        // A refresh rebuilds the whole list with top items first; other loads append only the new
        // page.
        if (action.isRefresh) {
            // 刷新
            val items = arrayListOf<CategoryListItem>()
            // 先放top
            zaltalinList?.takeIf { it.isNotEmpty() }?.forEach {
                items.add(
                    CategoryListItem(
                        category.getDefaultItemType(),
                        zaltalin = it
                    )
                )
            }

            list?.takeIf { it.isNotEmpty() }?.forEach {
                items.add(
                    CategoryListItem(
                        category.getDefaultItemType(),
                        zaltalin = it
                    )
                )
            }


            // Styles are applied before ads are inserted, so style positions count only content
            // items.
            zaltalinAdapter.setList(insertAdItems(applyItemStyles(items, true), true))
        } else {
            // A null page appends nothing.
            list?.map {
                CategoryListItem(
                    category.getDefaultItemType(),
                    zaltalin = it
                )
            }?.let { zaltalin ->
                zaltalinAdapter.addData(insertAdItems(applyItemStyles(zaltalin.toMutableList(), false), false))
            }

        }
    }

    /**
     * Sets item types from the category's tail_style and item_styles. Positions are counted over
     * content items across the whole list, so count is the number of non-ad items already shown
     * when appending, and 0 on a refresh.
     */
    private fun applyItemStyles(list: MutableList<CategoryListItem>, isRefresh: Boolean): MutableList<CategoryListItem> {
        val category = this@MainCategoryZaltalinFragment.category ?: return list
        val count = if (isRefresh) {
            0
        } else {
            var count = 0
            zaltalinAdapter.data.forEach {
                if (it.type != ItemType.AD) {
                    count += 1
                }
            }
            count
        }

        // 更新尾部
        category.tail_style?.let {
            // The tail style applies from its position onward once the list reaches it. E.g. count
            // 10, position 12, five new items: 15 >= 13, so new items 2 to 4 (overall 12 to 14)
            // take the tail type.
            if (list.size + count >= it.position + 1) {
                list.forEachIndexed { index, item ->
                    if (index + count >= it.position) {
                        item.updateType(it.styleItemType)
                    }
                }
            }
        }

        // 更新指定条目
        category.item_styles?.takeIf { it.isNotEmpty() }?.takeIf { list.isNotEmpty() }?.let {
            // When called from updateZaltalin, no ads have been inserted into list yet, since
            // insertAdItems runs afterwards.
            val filterIndex = list.filter { it.type != ItemType.AD }
            val filterCount = filterIndex.size

            for (style in it) {
                // Style positions are overall, so they are shifted by count; position 11 with
                // count 10 styles the second new item. Styles outside this batch are skipped.
                // These run after the tail style, so they win on overlap.
                val position = style.position - count
                if (position < 0 || position >= filterCount) {
                    continue
                }
                val item = filterIndex.getOrNull(position) ?: continue
                item.updateType(style.styleItemType)
            }
        }

        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        category ?: return

        (binding.recyclerView.layoutManager as? GridLayoutManager)?.let {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Each item spans the columns its type asks for; insertAdItems counts rows
                    // from the same span sizes.
                    return zaltalinAdapter.getItem(position).type.spanSize
                }
            }
        }


        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = zaltalinAdapter


        // Sizes the load-state view once the navigation bar height is known: screen height less a
        // cover height, the bar, 120dp and the bottom tab height. A 1080px width with 16dp at 48px
        // gives 516 * 0.397 / 3 * 4 ≈ 273.1 for the cover height.
        ImmersiveSystemBarKt.getNavigationBarHeight(requireActivity()) { navigationBarHeight ->
            val coverHeight = ((ScreenUtil.getScreenWidth(requireActivity()) - ResourceUtils.dpToPx(16F)) / 2).roundToInt() * 0.397F / 3 * 4
            binding.lsv.updateLayoutParams {
                height = (ScreenUtil.getScreenHeight(requireActivity()) - coverHeight - navigationBarHeight - ResourceUtils.dpToPxInt(120) -
                        ResourceUtils.getDimension(R.dimen.main_bottom_tab_height)).roundToInt()
            }
        }

        // This is the first load; each page reads the config first, so adInterval is set before
        // any item is built.
        pager.refresh()

        // Reloads only when the new VIP state may change the ad interval: a VIP user while ads are
        // on, or a non-VIP user while they are off. A null user reloads nothing.
        rxBindingConsumer(FlowEventBus.refreshUserInfoEvent, this) { user ->
            if (user?.isVip == true && this.hasAdInterval() || user?.isVip == false && this.hasAdInterval().not()) {
                this.pager.refresh()
            }
        }

        rxBindingConsumer(this.viewModel.categoryChanged, this) {
            // Only the fragment whose category was selected asks for an availability check.
            if (this.category == it) {
                sendEvent(ZaltalinEvent.Action.CheckAvailable)
            }
        }


        val gridLayoutManager = binding.recyclerView.layoutManager as GridLayoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, sends the first fully visible play-type item, or null if
                // there is none. With no fully visible item both indexes are -1, and nothing
                // matches.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstIndex = gridLayoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastIndex = gridLayoutManager.findLastCompletelyVisibleItemPosition()
                    val playItem = zaltalinAdapter.data.asSequence().withIndex().firstOrNull { (index, item) ->
                        (index in firstIndex..lastIndex) && when (item.type) {
                            ItemType.PlayAndDescCard, ItemType.PlayCard -> true
                            else -> false
                        }
                    }?.value
                    this@MainCategoryZaltalinFragment.sendEvent(ZaltalinEvent.PlayItem(playItem))
                }
            }
        })

        rxBindingConsumer(this.viewModel.resetEvent, this) {
            // Clearing the cached top list makes the following refresh fetch it again.
            zaltalinList = null
            sendEvent(ZaltalinEvent.Action.ResetData)
            this.pager.refresh()
        }
    }

    private inner class ZaltalinPageLoader : (Int, (Int, String) -> Unit, (MutableList<Zaltalin>) -> Unit) -> Unit {
        override fun invoke(index: Int, onFailure: (Int, String) -> Unit, onSuccess: (MutableList<Zaltalin>) -> Unit) {
            // 先读取广告配置再加载数据
            DataSource.getInstance().loadAppConfig(AppConfigAdLoader {
                load(index, onFailure, onSuccess)
            })
        }

        private fun load(index: Int, onFailure: (Int, String) -> Unit, onSuccess: (MutableList<Zaltalin>) -> Unit) {
            // Category names are matched against string resources. Recommend and newest have their
            // own requests; any other name searches by its category field, or by the name when
            // that field is blank.
            when (category?.name) {
                ResourceUtils.getString(R.string.recommend) -> {
                    // Null results reach onSuccess as an empty list, and null messages reach
                    // onFailure as an empty string.
                    ZaltalinUtil.requestRecommendDrama(this@MainCategoryZaltalinFragment, index, callback = { code, message -> onFailure(code, message.orEmpty()) }) { onSuccess(it.orEmpty().toMutableList()) }
                }

                ResourceUtils.getString(R.string.newest) -> {
                    ZaltalinUtil.requestAllDrama(this@MainCategoryZaltalinFragment, index, { code, message -> onFailure(code, message.orEmpty()) }) { onSuccess(it.orEmpty().toMutableList()) }
                }

                else -> {
                    // getZaltalinListProvider is passed so the request can read the items already
                    // shown.
                    ZaltalinUtil.findByCategory(
                            this@MainCategoryZaltalinFragment,
                            category?.name,
                            (category?.category?.takeUnless { it.isBlank() } ?: category?.name),
                            category?.search,
                            index,
                            this@MainCategoryZaltalinFragment::getZaltalinListProvider,
                            { code, message -> onFailure(code, message.orEmpty()) }) { onSuccess(it.orEmpty().toMutableList()) }
                }
            }

        }
    }

    private fun hasAdInterval() = adInterval > 0

    /**
     * Gives the loader the zaltalin already shown in the list.
     */
    private fun getZaltalinListProvider(): List<Zaltalin> = zaltalinAdapter.data.mapNotNull { item ->  item.zaltalin }

    private inner class AppConfigAdLoader(
        private val onLoaded: () -> Unit
    ) : (AppConfig) -> Unit {
        override fun invoke(config: AppConfig) {
            // Becomes 0 when the banner config is missing or disabled, or when it is off for VIP
            // users and the user is VIP; otherwise it takes the configured intervals. Before the
            // first load it is -1, which hasAdInterval also treats as no ads.
            adInterval = config.global_ad_config?.category_zaltalin_banner_ad?.let {
                (if (it.enabled == false) 0 else if (it.enabled_vip == false) (if (UserManager.getUserInfo()?.isVip == true) 0 else it.intervals) else it.intervals)
            } ?: 0

            onLoaded()
        }

    }


    private inner class ZaltalinLoadStrategy : (LoadType, Int, MutableList<Zaltalin>?) -> Unit {
        /**
         * On a refresh with no cached top list, builds top ids from the category's top list
         * followed by hot ids, fetches them, then updates the list. The page list itself is passed
         * on untouched.
         */
        override fun invoke(loadType: LoadType, page: Int, list: MutableList<Zaltalin>?) {
            // The top list is fetched only on a refresh with nothing cached; later refreshes reuse
            // zaltalinList.
            if (loadType.isRefresh && zaltalinList.isNullOrEmpty()) {
                // There is nothing to fetch as top items, so the page goes straight to the list.
                if (category?.top.isNullOrEmpty() && (category?.top_from_douyin_hots_count ?: 0) <= 0) {
                    updateZaltalin(loadType, list)
                    return
                }
                var hotIds: List<String>? = null

                category?.top_from_douyin_hots_count?.takeIf { it > 0 }?.let { needCount ->
                    // 去除重复
                    val dbIds = viewModel.hotZaltalin.value
                        ?.map { item -> item.id.toString() }
                    // Hot ids already in the view model's hotZaltalin are dropped, then up to
                    // needCount are picked at random; needCount 3 from 10 unused ids gives 3
                    // random ids.
                    val douyinHots =
                        DataSource.getInstance().getAppConfig()?.zaltalin_config?.douyin_hots?.let { hots ->
                            (hots.mapNotNull { it.id.takeUnless { dbIds?.contains(it) == true } }.shuffled().take(needCount))
                        }
                    hotIds = douyinHots
                }
                val topIds = arrayListOf<String>()
                category?.top?.takeIf { it.isNotEmpty() }?.let { topIds.addAll(it) }
                hotIds?.takeIf { it.isNotEmpty() }?.let { topIds.addAll(it) }
                // On failure the page is shown without top items and zaltalinList stays empty, so
                // the next refresh tries again.
                val onComplete = (ZaltalinLoadCompleteAction(loadType, list))
                ZaltalinUtil.requestDramaByIds(this@MainCategoryZaltalinFragment, topIds, true,
                    { code, message -> onComplete(code, message.orEmpty()) }) { ZaltalinResultHandler(loadType, list)(it.orEmpty()) }
                return
            }
            updateZaltalin(loadType, list)

        }

        private inner class ZaltalinLoadCompleteAction(
            private val loadType: LoadType,
            private val list: MutableList<Zaltalin>?
        ) : (Int, String) -> Unit {
            override fun invoke(code: Int, message: String) {
                // The error code and message are ignored; only the page is shown.
                updateZaltalin(loadType, list)
            }

        }

        private inner class ZaltalinResultHandler(
            private val loadType: LoadType,
            private val list: MutableList<Zaltalin>?
        ) :
            (List<Zaltalin>) -> Unit {
            override fun invoke(result: List<Zaltalin>) {
                // An empty result caches an empty list, which the next refresh treats as nothing
                // cached and fetches again.
                zaltalinList = result
                updateZaltalin(loadType, list
                )
            }

        }
    }
}
