/*
 * Plays followed dramas in a player, with a horizontal strip of followed items that slides open
 * above it, and shows a grid of recommended dramas as a guide when nothing is followed. A refresh
 * through followPagingHelper loads the followed page, falling back to recommendations when it is
 * empty, and hands the result to onZaltalinLoaded. onZaltalinLoaded either shows the guide or
 * fills the strip, selects the first item and starts it. Follow and unfollow events edit the strip
 * and followCount in place, and a user-info refresh rebuilds everything. lastZaltalinId marks the
 * selected item, and zaltalinPlayer holds the single active player, which is released before any
 * replacement.
 */
package app.follow

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ad.AdDisplayManager
import app.ad.RouterConfig
import app.base.BaseBindingFragment
import app.binding.FollowZaltalinItemBinding
import app.binding.FragmentFollowBinding
import app.common.LoadResult
import app.paging.LoadType
import app.common.PagingHelper
import app.common.animateHide
import app.common.animateShow
import app.flow.collectWithLifecycle
import app.gesture.PlayerControlHelper
import app.category.CategoryViewModel
import app.main.SkitsAdapter
import report.PageType
import utils.ResourceUtils as ResStrings
import app.zaltalin.DramaDetailPlayer
import app.zaltalin.ZaltalinUtil
import cn.jufeng66.leshua.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.mtz.core.extensions.delayAction
import com.mtz.core.extensions.isTouchInside
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.FlowEventBus
import renvoro.cn.xiafan.data.entity.PageData
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.event.ZaltalinAction
import renvoro.cn.xiafan.zaltalin.DetailsZaltalinFrom
import renvoro.cn.xiafan.zaltalin.ZaltalinPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Everything that touches binding is set up in onFirstResumeInViewPage, and the binding-backed
 * lazy fields are first read there or later.
 */
class FollowZaltalinFragment : BaseBindingFragment<FragmentFollowBinding>() {

    //region view初始化
    override fun createBinding(inflater: LayoutInflater): FragmentFollowBinding {
        // The view model comes from activityViewModels, so the layout binds to the same
        // CategoryViewModel instance as other fragments of the activity.
        return FragmentFollowBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            vm = pageViewModel
        }
    }

    //endregion

    //region 网络数据加载

    private var followCount = 0 // 全部追剧的数量

    /**
     * This is lazy because it reads binding.refreshLayout and binding.loadStateView, which exist
     * only once the view is created; it is first used by refresh() in onFirstResumeInViewPage.
     */
    private val followPagingHelper: PagingHelper<PageData<Zaltalin>> by lazy {
        // 下面方法内部需要使用
        val self = this@FollowZaltalinFragment
        // 是否使用分页
        val isSupportPaging = false
        val refreshView = binding.refreshLayout
        // 刷新或者加载更多
        val onLoadHandler =
            { loadType: LoadType, loadCount: Int, onLoadResult: (LoadResult<PageData<Zaltalin>>) -> Unit ->
                ZaltalinUtil.loadForeverZaltalinPage(
                    self,
                    page = loadCount,
                    callback = { _, message -> onLoadResult(LoadResult.Error(message)) }
                ) { zaltalinPageData ->
                    // 刷新后既没有追剧数据也没有引导数据时，先加载引导数据
                    if (loadType.isRefresh && zaltalinPageData?.list.isNullOrEmpty() && guideZaltalinList.isNullOrEmpty()) {
                        // On a refresh with no followed items and no cached guide items,
                        // recommendations are fetched first so the guide has something to show.
                        // The result carries null page data, which sends onZaltalinLoaded into
                        // showGuide.
                        ZaltalinUtil.requestRecommendDrama(
                            self,
                            1,
                            callback = { _, message -> onLoadResult(LoadResult.Error(message)) }
                        ) {
                            // The cached list lets later empty refreshes skip this request; it is
                            // requested again only while the cache is null or empty.
                            guideZaltalinList = it
                            // Here the followed list is known to be empty, so the flag reduces to
                            // whether the guide list is empty.
                            onLoadResult(
                                LoadResult.Success(
                                    null,
                                    zaltalinPageData?.list.isNullOrEmpty() && guideZaltalinList.isNullOrEmpty()
                                )
                            )
                        }
                    } else {
                        // The flag is true only when both lists are empty. For example, a refresh
                        // with three followed items gives Success(page, false).
                        onLoadResult(LoadResult.Success(zaltalinPageData, zaltalinPageData?.list.isNullOrEmpty() && guideZaltalinList.isNullOrEmpty()))
                    }
                }
            }
        // The trailing lambda drops the int argument and forwards the type and data to
        // onZaltalinLoaded.
        PagingHelper(
            this, zaltalinAdapter, isSupportPaging, refreshView,
            onLoadHandler, loadStateView = binding.loadStateView
        ) { loadType: LoadType, _: Int, zaltalinPageData: PageData<Zaltalin>? ->
            onZaltalinLoaded(loadType, zaltalinPageData)
        }
    }
    /**
     * This is filled only by the recommendation request. showGuide samples from it, and the
     * unfollow handler uses it to choose between refetching and reshowing the guide.
     */
    private var guideZaltalinList: List<Zaltalin>? = null

    //endregion

    //region 跟随剧集列表
    private var zaltalinPlayer: ZaltalinPlayer? = null
    /**
     * This is the id of the selected strip item. convert draws its cover as selected; it is set to
     * the first item on refresh and to the tapped item on click.
     */
    private var lastZaltalinId: Long? = null
    /**
     * This stays true until a non-empty refresh auto-expands the strip. showGuide sets it back, so
     * the next non-empty load expands again.
     */
    private var isFirstLoad = true

    /**
     * The adapter is built when the fragment is constructed, which is why its width reads
     * resources lazily rather than in the constructor.
     */
    private val zaltalinAdapter = FollowZaltalinAdapter().apply {
        animationEnable = true
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        loadMoreModule.isAutoLoadMore = true
        loadMoreModule.isEnableLoadMoreIfNotFullPage = true
    }

    /**
     * It animates flFollowContainer's topMargin between 0 and the strip's measured height. For a
     * 240px strip, expanding moves the container down from 0 to 240px over 300ms.
     */
    private val expandAnimator by lazy {
        ValueAnimator().apply {
            duration = 300L
            addUpdateListener {
                val container = binding.flFollowContainer
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = it.animatedValue as Int
                // Assigning layoutParams back requests a new layout; changing the margin field
                // alone would not.
                container.layoutParams = params
            }
        }
    }

    /**
     * The guide adapter is attached to rvGuideData only on the first showGuide.
     */
    private val guideAdapter: SkitsAdapter by lazy {
        SkitsAdapter(this, false, isGrid = true)
    }

    /**
     * It receives every touch that vTouchArea does not exclude; onMaxTip opens the details view of
     * pcv.
     */
    private val playerControlHelper by lazy {
        PlayerControlHelper(
            this@FollowZaltalinFragment,
            PlayerControlHelper.Direction.Up,
            onMaxTip = {
                binding.pcv.openDetails()
            }
        )
    }
    //endregion

    private val pageViewModel by activityViewModels<CategoryViewModel>()
    /**
     * showGuide sets this and hideGuide clears it; the follow handler uses it to choose between
     * refetching and inserting.
     */
    private var isGuideShowing = false

    private inner class FollowZaltalinAdapter :
        BaseQuickAdapter<Zaltalin, BaseDataBindingHolder<FollowZaltalinItemBinding>>(R.layout.item_main_home_follow_zaltalin),
        LoadMoreModule {
        /**
         * Each item takes a quarter of the screen width, so a 1080px screen gives 270px items.
         */
        val itemWidth by lazy { this@FollowZaltalinFragment.resources.displayMetrics.widthPixels / 4 }

        override fun convert(holder: BaseDataBindingHolder<FollowZaltalinItemBinding>, item: Zaltalin) {
            // Items without a data binding are left unbound.
            val bd = holder.dataBinding ?: return
            bd.root.layoutParams.width = itemWidth
            // 数据
            bd.zaltalin = item
            // 封面默认和选中状态可能不一样
            bd.coverView.setCover(item.cover, item.id == lastZaltalinId)
            // 交互
            bd.root.setOnClickListener {
                // Tapping the item that is already selected does nothing, so the current drama is
                // not restarted.
                if (item.id != lastZaltalinId) {
                    bd.coverView.setCover(item.cover, true)
                    // 先找到上一个选中项
                    val zaltalinIndex = data.indexOfFirst { it.id == lastZaltalinId }
                    // 再改变 Id
                    lastZaltalinId = item.id
                    // 刷新上一个选中项
                    if (zaltalinIndex >= 0) notifyItemChanged(zaltalinIndex)
                    playZaltalin(item)
                }
            }
        }
    }

    //region 页面 onResume 操作

    override fun onFirstResumeInViewPage() {
        // The full-screen callback below collapses an open strip without re-showing pcv or the
        // expand button. Otherwise, updateFollowCount hides or shows the button for the new mode.
        super.onFirstResumeInViewPage()
        // 引导背景拦截点击
        binding.vGuideBg.setOnClickListener { }
        // 全屏切换
        binding.pcv.onFullScreen = {
            if (it && binding.vFollowZaltalinMask.visibility == View.VISIBLE) {
                collapseFollowZaltalin(it)
            } else {
                updateFollowCount(it)
            }
            if (it) {
                // expandFollowZaltalin hid this view with animateHide, so full screen forces it back
                // to opaque and visible.
                binding.pcv.alpha = 1f
                binding.pcv.visibility = View.VISIBLE
            }
            pageViewModel.onFullScreenChanged(it)
            false
        }
        // Exit requests from the shared view model turn full screen off on the player view.
        pageViewModel.exitFullScreenEvent().collectWithLifecycle(this) {
            binding.pcv.applyFullScreen(false)
        }
        // 展开跟随剧集按钮
        binding.tvFollowExpand.setOnClickListener(::onExpandClicked)
        // 收缩跟随剧集遮罩
        binding.vFollowZaltalinMask.setOnTouchListener(::onMaskTouched)
        // 添加跟随剧集列表adapter
        binding.rvFollowZaltalin.itemAnimator = null
        binding.rvFollowZaltalin.adapter = zaltalinAdapter
        val container = binding.flFollowContainer
        // 绘制前把容器高度固定为测量高度
        OneShotPreDrawListener.add(container) {
            val params = binding.flFollowContainer.layoutParams
            params.height = binding.flFollowContainer.measuredHeight
            binding.flFollowContainer.layoutParams = params
        }
        // 首次数据加载
        followPagingHelper.refresh()
        // 跟随和取消跟随事件
        FlowEventBus.zaltalinActionEvent.collectWithLifecycle(this) {
            // Only Forever actions matter; value true means followed and false means unfollowed.
            if (it.action !== ZaltalinAction.Forever) {
                return@collectWithLifecycle
            }
            if (it.value) {
                // 正在显示引导时，重新加载网络数据
                if (isGuideShowing) {
                    // While the guide shows, the strip is empty, so a reload replaces the guide
                    // with the server list, and onZaltalinLoaded hides it.
                    followPagingHelper.refresh()
                } else {
                    // 新跟随的剧集插入到最前面
                    zaltalinAdapter.addData(0, it.zaltalin)
                    binding.rvFollowZaltalin.scrollToPosition(0)
                    // 跟随数量增加
                    followCount++
                    updateFollowCount()
                }
            } else {
                // 看下列表中有无剧集
                val zaltalin = zaltalinAdapter.data.firstOrNull { item -> item.id == it.zaltalin.id }
                // An unfollow for a drama that is not in the strip is ignored and leaves the count
                // unchanged.
                if (zaltalin != null) {
                    // 有则进行移除
                    zaltalinAdapter.remove(zaltalin)
                    followCount--
                    // 没有跟随数据，更新UI
                    if (followCount == 0) {
                        // Without cached guide items, a refresh fetches recommendations through
                        // onLoadHandler; otherwise, the cached guide is shown directly.
                        if (guideZaltalinList.isNullOrEmpty()) {
                            followPagingHelper.refresh()
                        } else {
                            showGuide()
                        }
                    } else {
                        // 更新跟随数量
                        updateFollowCount()
                    }
                }
            }
        }
        // 用户信息刷新后重置播放并重新加载跟随数据
        FlowEventBus.refreshUserInfoEvent.collectWithLifecycle(this) {
            // The player view is reset, the strip is emptied and the player is released before
            // reloading, so nothing from the previous user stays on screen.
            nextFrame {
                // 重置播放器
                binding.pcv.onResumeRefresh()
                // 清除ui
                zaltalinAdapter.setList(null)
                zaltalinPlayer?.release()
                zaltalinPlayer = null
                followPagingHelper.refresh()
            }
        }
        // 手势区域：排除可见的清晰度面板，其余交给手势处理
        val clarityViews = listOf(binding.pcv.binding.clarityContainer)
        // Touches are passed on unhandled while a Draw ad plays or when they land on a visible
        // clarity panel.
        binding.pcv.binding.vTouchArea.setOnTouchListener { _, event ->
            // 正在播放 Draw 广告时不处理手势
            if (binding.pcv.hasDrawAdInCurrentRawPlayer) {
                return@setOnTouchListener false
            }
            // 触摸落在可见的清晰度面板内时交给它处理
            if (clarityViews.any { it.visibility == View.VISIBLE && it.isTouchInside(event) }) {
                return@setOnTouchListener false
            }
            // The gesture background is visible only between a press and its release or cancel.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 按下时显示手势背景
                    binding.pcv.binding.vTouchArea.alpha = 1f
                    binding.pcv.binding.vTouchBg.alpha = 1f
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 抬起或取消时隐藏手势背景
                    binding.pcv.binding.vTouchArea.alpha = 0f
                    binding.pcv.binding.vTouchBg.alpha = 0f
                }
            }

            // Every event that is not excluded goes to playerControlHelper, and returning true
            // keeps the rest of the gesture coming to this view.
            playerControlHelper.handleTouch(event)
            true
        }
    }

    private fun onExpandClicked(view: View) = expandFollowZaltalin()

    /**
     * The mask collapses the strip on the first press and consumes the whole gesture, so nothing
     * beneath it receives the touch.
     */
    private fun onMaskTouched(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            collapseFollowZaltalin()
        }
        return true
    }

    //endregion

    //region ui 辅助函数

    private fun updateFollowCount(isFullScreen: Boolean = binding.pcv.currentIsFullScreen) {
        // The count never shows below zero. For example, with five followed items outside full
        // screen and the strip closed, the button is shown with its text. With the strip open,
        // only the text changes.
        if (followCount < 0) followCount = 0
        if (followCount == 0) {
            binding.tvFollowExpand.visibility = View.GONE
        } else {
            // 全屏隐藏追剧剧集
            if (isFullScreen) {
                binding.tvFollowExpand.visibility = View.GONE
            } else {
                // 展开后隐藏追剧剧集
                if (binding.vFollowZaltalinMask.visibility != View.VISIBLE) {
                    binding.tvFollowExpand.visibility = View.VISIBLE
                }
            }
            binding.tvFollowExpand.text = ResStrings.getString(R.string.followers, followCount)
        }
    }

    /**
     * Showing the guide clears the strip and releases the player. It then shows up to four
     * randomly chosen cached recommendations, different on each call, or nothing if none are
     * cached.
     */
    private fun showGuide() {
        isGuideShowing = true
        isFirstLoad = true
        zaltalinAdapter.setList(null)
        zaltalinPlayer?.release()
        zaltalinPlayer = null
        // 显示引导
        binding.vGuideBg.visibility = View.VISIBLE
        if (binding.rvGuideData.adapter == null) {
            binding.rvGuideData.adapter = guideAdapter
        }
        guideAdapter.submitZaltalin(guideZaltalinList?.shuffled()?.take(4))
        binding.rvGuideData.visibility = View.VISIBLE
        binding.tvGuideTitle.visibility = View.VISIBLE
    }

    /**
     * This does nothing when the guide is not showing.
     */
    private fun hideGuide() {
        if (!isGuideShowing) {
            return
        }
        isGuideShowing = false
        binding.vGuideBg.visibility = View.GONE
        binding.rvGuideData.visibility = View.GONE
        binding.tvGuideTitle.visibility = View.GONE
    }

    //endregion

    //region ui 交互事件

    private fun expandFollowZaltalin() {
        // 有解锁框或者正在动画
        if (binding.pcv.isUnlockVisible() || expandAnimator.isRunning) {
            // Expanding is refused while the unlock box is visible or an expand or collapse
            // animation is running, so two animations never overlap.
            return
        }
        // 同步下进度
        binding.pcv.refreshSeekbar()
        // 控件状态
        binding.tvFollowExpand.visibility = View.GONE
        binding.vFollowZaltalinMask.visibility = View.VISIBLE // 展开
        // 动画
        animateHide(view = binding.pcv)
        // The margin grows from 0 to the strip's measured height; if the strip has not been
        // measured yet, that height is 0 and nothing moves.
        expandAnimator.setIntValues(0, binding.rvFollowZaltalin.measuredHeight)
        expandAnimator.start()
    }

    /**
     * This is the reverse of expand. In full screen, pcv and the expand button are not faded back
     * in; the onFullScreen handler restores pcv itself.
     */
    private fun collapseFollowZaltalin(isFullScreen: Boolean = binding.pcv.currentIsFullScreen) {
        // 正在动画
        if (expandAnimator.isRunning) {
            return
        }
        // 同步下进度
        binding.pcv.refreshSeekbar()
        // 动画
        if (!isFullScreen) animateShow(listOf(binding.tvFollowExpand, binding.pcv))
        binding.vFollowZaltalinMask.visibility = View.GONE // 收起
        expandAnimator.setIntValues(binding.rvFollowZaltalin.measuredHeight, 0)
        expandAnimator.start()
    }

    /**
     * The seek bar is synced each time the page pauses.
     */
    override fun onPauseInViewPage() {
        binding.pcv.refreshSeekbar()
    }

    //endregion

    //region 公共操作
    private fun playZaltalin(zaltalin: Zaltalin?, index: Int? = null, duration: Long? = null) {
        // 播放器的切换在此处
        zaltalinPlayer?.release()
        zaltalinPlayer = null
        // A null drama only releases the current player, which stops playback.
        if (zaltalin == null) {
            return
        }
        // The interaction data arrives asynchronously, so a later tap can be answered after an
        // earlier one.
        DataSource.getInstance()
            .getZaltalinInteraction(
                this,
                zaltalin.id,
                zaltalin.total
            ) { configEntity, interactionEntity ->
                // a player built by an earlier tap's answer is released before it is replaced
                zaltalinPlayer?.release()
                // index and duration, when given, set the episode and position playback starts
                // from. The last lambda runs PlayDurationSync to catch up with the details page's
                // progress.
                zaltalinPlayer = DramaDetailPlayer(
                    this@FollowZaltalinFragment, configEntity, binding.flFollowContainer, PageType.MainFollow,
                    binding.pcv, DetailsZaltalinFrom.Favorite, adDisplayManager, zaltalin.id, interactionEntity, index, duration,
                    { syncZaltalin: Zaltalin, syncIndex: Int, _: Long ->
                        PlayDurationSync(syncZaltalin, syncIndex, this@FollowZaltalinFragment).invoke()
                    }
                ).build()
                // 配置 UserVisibleHint
                zaltalinPlayer?.widget?.fragment?.userVisibleHint = userVisibleHint
            }
    }

    //endregion

    //region 广告管理器

    private val adDisplayManager: AdDisplayManager by lazy {
        // The ad manager is created the first time a player is built.
        AdDisplayManager(this, RouterConfig())
    }

    //endregion

    //region 数据加载结果处理
    private fun onZaltalinLoaded(loadType: LoadType, zaltalinPageData: PageData<Zaltalin>?) {
        val list = zaltalinPageData?.list
        if (loadType.isRefresh) {
            // 没有追剧数据时显示引导
            followCount = zaltalinPageData?.count ?: 0
            updateFollowCount()
            if (followCount == 0 || zaltalinPageData?.list.isNullOrEmpty()) {
                showGuide()
                return
            }
            // 隐藏引导页面
            hideGuide()
            val lastZaltalin = list?.firstOrNull()
            // The first item becomes the selected one and is the one that plays.
            lastZaltalinId = lastZaltalin?.id
            zaltalinAdapter.setList(list)
            // 需要滚动到第一个
            binding.rvFollowZaltalin.scrollToPosition(0)
            // Playback and the first auto-expand run inside delayAction rather than straight after
            // setList.
            delayAction(animationComplete = false) {
                playZaltalin(lastZaltalin)
                // 首次加载后延迟 300ms 展开跟随剧集
                if (isFirstLoad) {
                    isFirstLoad = false
                    // This is launched in the view's lifecycle scope, so the delayed expand is
                    // cancelled if the view is destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(300)
                        expandFollowZaltalin()
                    }
                }
            }
        } else {
            // Loading more appends to the strip; a null list appends nothing.
            zaltalinAdapter.addData(list ?: listOf())
        }
    }

    // 同步详情页的播放进度
    private class PlayDurationSync(
        private val zaltalin: Zaltalin,
        private val index: Int,
        private val fragment: FollowZaltalinFragment
    ) : () -> Unit {
        /**
         * This reads the latest details-page play position. If it is for another drama, nothing
         * happens; the same episode seeks, and a different episode rebuilds the player. For
         * example, an event with index 3 and duration 42000 while this player is on index 1 calls
         * playZaltalin(zaltalin, 3, 42000).
         */
        override fun invoke() {
            val eventData = FlowEventBus.zaltalinDetailsPlayDurationEvent.value ?: return
            if (eventData.id != zaltalin.id) {
                return
            }
            if (eventData.index == index) {
                // 同一剧集 同一集数
                fragment.zaltalinPlayer?.seekTo(eventData.duration)
            } else {
                // 同一剧集 不同集数
                fragment.playZaltalin(zaltalin, eventData.index, eventData.duration)
            }
        }
    }
    //endregion
}
