/*
 * Bridges the DPSdk drama SDK and the app's business API. Each loader first checks that the
 * caller's CoreContainer is not destroyed and that DPSdk has started, then asks the SDK for
 * DPDrama records and turns each one into a Zaltalin. Many listings then pass through
 * fetchInteractions to fill in view counts before the list reaches onSuccess. Failures go to the
 * optional (code, message) callback, and the request methods recheck isDestroyed inside their SDK
 * callbacks so nothing reaches a torn-down screen. Favorite toggling and episode unlocking call
 * the business API and broadcast their outcome on FlowEventBus, and categoryCache lets
 * findByCategory continue a category as a deduplicated search once the category runs dry.
 */
package app.zaltalin

import android.content.Context
import androidx.lifecycle.lifecycleScope
import cn.jufeng66.leshua.R
import com.arc.fast.core.FastCore
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.mtz.core.data.response.ApiResponse
import com.mtz.core.extensions.logDebug
import kotlinx.coroutines.launch
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.data.FlowEventBus
import renvoro.cn.xiafan.data.entity.PageData
import renvoro.cn.xiafan.data.entity.Zaltalin
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import renvoro.cn.xiafan.data.entity.ZaltalinHot
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import renvoro.cn.xiafan.data.entity.ZaltalinPlatform
import renvoro.cn.xiafan.data.entity.ZaltalinPlayRecord
import renvoro.cn.xiafan.data.entity.UnlockResult
import renvoro.cn.xiafan.data.event.ZaltalinAction
import renvoro.cn.xiafan.data.event.ZaltalinActionEvent
import renvoro.cn.xiafan.data.event.ZaltalinUnlockEvent
import renvoro.cn.xiafan.data.request.BaseZaltalinPagerRequest
import renvoro.cn.xiafan.data.request.ZaltalinIDListRequest
import renvoro.cn.xiafan.data.request.ZaltalinIDRequest
import renvoro.cn.xiafan.data.request.ZaltalinMovie
import renvoro.cn.xiafan.data.request.UnlockZaltalinRequest
import renvoro.cn.xiafan.infoc.InfocHelper
import core.CoreContainer
import app.core.BaseBindingDialog
import utils.ResourceUtils
import user.UserManager
import report.PlayReportEvent
import report.PageType
import api.ApiResult
import api.request
import api.requestData

/**
 * Being a singleton object, its only state is categoryCache, which is shared by every caller and
 * lasts as long as the process.
 */
object ZaltalinUtil {
    /**
     * Sends foreverZaltalin or cancelForeverZaltalin for the Toutiao platform, depending on the
     * resolved status. The callback gets the raw result paired with the requested status, not a
     * status confirmed by the server.
     */
    fun toggleForever(
        coreContainer: CoreContainer,
        zaltalin: Zaltalin,
        interaction: ZaltalinInteraction,
        favorite: Boolean? = null,
        callback: ((ApiResult<ApiResponse<Any>, Any>, Boolean) -> Unit)? = null
    ) {
        // An explicit favorite forces the new state. Otherwise the current is_favorite is inverted.
        // interaction itself is not updated here.
        val newStatus = favorite ?: !interaction.is_favorite
        (if (newStatus) {
            DataSource.instance.businessAPI.foreverZaltalin(
                ZaltalinIDRequest(
                    ZaltalinPlatform.Toutiao,
                    zaltalin.id
                )
            )
        } else {
            DataSource.instance.businessAPI.cancelForeverZaltalin(
                ZaltalinIDRequest(
                    ZaltalinPlatform.Toutiao,
                    zaltalin.id
                )
            )
        }).request(coreContainer) {
            if (it.isSuccess()) {
                // The emit runs in the container's lifecycleScope, so it is cancelled along with
                // that scope if the owner is destroyed before it runs.
                coreContainer.getLifecycleOwner().lifecycleScope.launch {
                    // Collectors receive a copy of zaltalin, not the caller's instance.
                    FlowEventBus.zaltalinActionEvent.emit(
                        ZaltalinActionEvent(zaltalin.copy(), ZaltalinAction.Forever, newStatus)
                    )
                }
            }
            // This runs on failure as well as on success, so callers must check the result
            // themselves before trusting newStatus.
            callback?.invoke(it, newStatus)
        }
    }

    /**
     * Returns null when no unlock is attempted, which happens for VIP users or a non-positive
     * count. Otherwise it returns whatever zaltalinInteraction.unlock produced, whether or not
     * anything was newly unlocked.
     */
    fun unlockZaltalin(
        coreContainer: CoreContainer,
        pageType: PageType,
        count: Int,
        zaltalinConfig: ZaltalinConfig,
        zaltalin: Zaltalin,
        zaltalinInteraction: ZaltalinInteraction,
        showTips: Boolean
    ): UnlockResult? {
        val info = UserManager.getUserInfo()
        // A null user info fails the == true test, so a user without info is handled like a
        // non-VIP user.
        if (info?.isVip == true) {
            return null
        }
        if (count <= 0) {
            return null
        }
        // The hasUnlock and indexs fields of this UnlockResult drive every side effect below.
        val unlockResult = zaltalinInteraction.unlock(zaltalin, zaltalinConfig, count)
        // When nothing was unlocked, the result is returned with no toast, report, counter change,
        // request or event.
        if (unlockResult.hasUnlock) {
            if (showTips) {
                coreContainer.showToast(
                    ResourceUtils.getString(
                        R.string.continue_unlock_tips,
                        ListUtils.formatIndexes(unlockResult.indexs)
                    )
                )
            }
            InfocHelper.reportZaltalin(PlayReportEvent.Unlock, zaltalin, pageType)
            // The counter is incremented before checkAndSendToutiaoUnlockedAdEvent runs, so that
            // call already sees this unlock counted.
            DataSource.instance.zaltalinAdUnlockCount += 1
            DataSource.instance.checkAndSendToutiaoUnlockedAdEvent()
            // With a null container, the result is not tied to any screen, and the returned
            // UnlockResult does not wait for this request.
            DataSource.instance.businessAPI.unlockZaltalin(
                UnlockZaltalinRequest(
                    ZaltalinPlatform.Toutiao,
                    zaltalin.id,
                    unlockResult.indexs
                )
            ).request(null)
            // Emits the drama id and the newly unlocked indexes for listeners, in the container's
            // lifecycleScope.
            coreContainer.getLifecycleOwner().lifecycleScope.launch {
                FlowEventBus.zaltalinUnlockEvent.emit(
                    ZaltalinUnlockEvent(zaltalin.id, unlockResult.indexs)
                )
            }
        }
        return unlockResult
    }

    /**
     * This is the shared gate for the loaders. When the SDK has not started, it reports error code
     * 1_000_001 to the callback and returns false, and callers then return without ever calling
     * onSuccess.
     */
    fun checkDpStarted(callback: ((Int, String?) -> Unit)?): Boolean {
        if (!DPSdk.isStartSuccess()) {
            callback?.invoke(1_000_001, "DPSdk not start success")
            return false
        }
        return true
    }

    /**
     * coreContainer is optional. When it is null, the destroyed checks always pass and the SDK
     * result is always delivered.
     */
    fun requestCategoryList(
        coreContainer: CoreContainer? = null,
        callback: ((Int, String?) -> Unit)? = null,
        onSuccess: (List<String>) -> Unit
    ) {
        if (coreContainer?.isDestroyed() == true) {
            return
        }
        if (!checkDpStarted(callback)) {
            return
        }
        DPSdk.factory().requestDramaCategoryList(object : IDPWidgetFactory.DramaCategoryCallback {
            override fun onError(code: Int, msg: String?) {
                if (coreContainer?.isDestroyed() == true) {
                    return
                }
                callback?.invoke(code, msg)
            }

            override fun onSuccess(categoryList: List<String>) {
                if (coreContainer?.isDestroyed() == true) {
                    return
                }
                onSuccess.invoke(categoryList)
            }
        })
    }

    /**
     * Lazily created and keyed by category, null included. findByCategory overwrites an entry each
     * time a category page comes back short, and no code in this object removes entries.
     */
    private val categoryCache by lazy { HashMap<String?, CategoryMaxData>() }

    /**
     * category serves only as the cache key, while categoryQuery is what the SDK is asked for.
     * page counts category pages first and then carries on into search pages once the category
     * runs out.
     */
    fun findByCategory(
        coreContainer: CoreContainer,
        category: String?,
        categoryQuery: String?,
        filterTitle: String?,
        page: Int,
        categoryData: () -> List<Zaltalin>?,
        callback: ((Int, String?) -> Unit)?,
        onSuccess: (List<Zaltalin>?) -> Unit
    ) {
        if (coreContainer.isDestroyed()) {
            return
        }
        if (!checkDpStarted(callback)) {
            return
        }
        // A blank categoryQuery reports null without any request, while searchText
        // prefers filterTitle when one is given.
        if (categoryQuery.isNullOrBlank()) {
            onSuccess.invoke(null)
            return
        }
        val searchText = if (!filterTitle.isNullOrBlank()) {
            filterTitle
        } else {
            categoryQuery
        }
        logDebug("ZaltalinUtil findByCategory ${page}")
        val cacheData = categoryCache[category]
        logDebug("ZaltalinUtil findByCategory ${page} ${cacheData?.page}")
        // Once a category has come back short, any page past that page skips the category API
        // and becomes a search that excludes the ids already seen. Example: the category ran out
        // on page 3 (which brought search page 1), so page 4 maps to search page 2 and page 5 to
        // search page 3.
        if (cacheData != null && page > cacheData.page) {
            // Results from this branch reach onSuccess directly, without a fetchInteractions pass.
            searchDrama(
                coreContainer,
                searchText,
                page = page - cacheData.page + 1,
                list = cacheData.ids,
                callback = callback,
                onSuccess = onSuccess
            )
            return
        }
        // A page holding fewer than these 20 items is taken to mean the category listing is
        // exhausted.
        val pageSize = 20
        DPSdk.factory()
            .requestDramaByCategory(
                categoryQuery,
                page,
                pageSize,
                object : IDPWidgetFactory.DramaCallback {
                    override fun onError(code: Int, msg: String?) {
                        if (coreContainer.isDestroyed()) {
                            return
                        }
                        callback?.invoke(code, msg)
                    }

                    override fun onSuccess(dramaList: List<DPDrama>?, extra: Map<String, Any>?) {
                        if (coreContainer.isDestroyed()) {
                            return
                        }
                        val list = dramaList?.map { d ->
                            Zaltalin.create(d)
                        }?.toMutableList()
                        // A null dramaList counts as size 0 here, so it also triggers the switch
                        // to search.
                        if ((list?.size ?: 0) < pageSize) {
                            val cacheIds = mutableListOf<Long>()
                            // categoryData() supplies the zaltalin already shown for this category.
                            // Their ids, together with this page's ids, form the exclusion list,
                            // so search results don't repeat anything the category listing
                            // produced.
                            val cache = categoryData()
                            if (!cache.isNullOrEmpty()) {
                                cacheIds.addAll(cache.map { it.id })
                            }
                            if (!list.isNullOrEmpty()) {
                                cacheIds.addAll(list.map { it.id })
                            }
                            // Records this page as the point where the category ran out, together
                            // with every id seen so far. Later calls for the same category then
                            // take the cached branch above.
                            val data = CategoryMaxData(page, cacheIds)
                            categoryCache[category] = data
                            // The entry was just written with this same page, so this works out to
                            // page - page + 1 = 1. For example, a short category page 3 fills
                            // itself from search page 1.
                            val startIndex = categoryCache[category]?.let { page - it.page + 1 } ?: 1
                            // searchDrama drops any result whose id is in data.ids, and fuzzy
                            // keeps its default of true.
                            searchDrama(
                                coreContainer,
                                searchText,
                                page = startIndex,
                                list = data.ids,
                                callback = callback
                            ) {
                                // Search hits are appended after this page's category items, so
                                // the combined page can hold more than 20 entries.
                                if (list != null && it != null) {
                                    list.addAll(it)
                                }
                                // View counts are fetched once for the combined category and
                                // search list.
                                fetchInteractions(coreContainer, list) {
                                    onSuccess.invoke(list)
                                }
                            }
                        } else {
                            fetchInteractions(coreContainer, list) {
                                onSuccess.invoke(list)
                            }
                        }
                    }
                })
    }

    /**
     * page is the category page that came back short, and ids holds the drama ids that later
     * searches must skip.
     */
    data class CategoryMaxData(val page: Int, val ids: List<Long>?)

    /**
     * Ids arrive as strings and are parsed to Long. Null or non-numeric ids are dropped silently,
     * so the SDK may receive fewer ids than were passed, or none at all.
     */
    fun requestDramaByIds(
        coreContainer: CoreContainer?,
        ids: List<String?>?,
        requestInteraction: Boolean,
        callback: ((Int, String?) -> Unit)?,
        onSuccess: (List<Zaltalin>?) -> Unit
    ) {
        if (coreContainer?.isDestroyed() == true) {
            return
        }
        if (!checkDpStarted(callback)) {
            return
        }
        if (ids.isNullOrEmpty()) {
            onSuccess.invoke(null)
            return
        }
        DPSdk.factory()
            .requestDrama(ids.mapNotNull { id -> id?.toLongOrNull() }, object : IDPWidgetFactory.DramaCallback {
                override fun onError(code: Int, msg: String?) {
                    if (coreContainer?.isDestroyed() == true) {
                        return
                    }
                    callback?.invoke(code, msg)
                }

                override fun onSuccess(dramaList: List<DPDrama>?, extra: Map<String, Any>?) {
                    if (coreContainer?.isDestroyed() == true) {
                        return
                    }
                    val list = dramaList?.map { d ->
                        Zaltalin.create(d)
                    }?.toMutableList()
                    // When requestInteraction is false, the business API call is skipped, and
                    // views are left as Zaltalin.create set them.
                    if (requestInteraction) {
                        fetchInteractions(coreContainer, list) {
                            onSuccess.invoke(list)
                        }
                    } else {
                        onSuccess.invoke(list)
                    }
                }
            })
    }

    /**
     * Requests fixed pages of 20 items from the SDK's full drama listing, then adds view counts
     * through fetchInteractions.
     */
    fun requestAllDrama(
        coreContainer: CoreContainer,
        page: Int,
        callback: ((Int, String?) -> Unit)?,
        onSuccess: (List<Zaltalin>?) -> Unit
    ) {
        if (coreContainer.isDestroyed()) {
            return
        }
        if (!checkDpStarted(callback)) {
            return
        }
        DPSdk.factory()
            .requestAllDrama(page, 20, false, object : IDPWidgetFactory.DramaCallback {
                override fun onError(code: Int, msg: String?) {
                    if (coreContainer.isDestroyed()) {
                        return
                    }
                    callback?.invoke(code, msg)
                }

                override fun onSuccess(dramaList: List<DPDrama>?, extra: Map<String, Any>?) {
                    if (coreContainer.isDestroyed()) {
                        return
                    }
                    val list = dramaList?.map { d ->
                        Zaltalin.create(d)
                    }?.toMutableList()
                    fetchInteractions(coreContainer, list) {
                        onSuccess.invoke(list)
                    }
                }
            })
    }

    /**
     * Turns server play records into Zaltalin objects that carry the last played episode index.
     * Unlike the other listings, it makes no fetchInteractions call.
     */
    fun requestDramaByPlayRecords(
        coreContainer: CoreContainer?,
        list: List<ZaltalinPlayRecord>?,
        callback: ((Int, String?) -> Unit)?,
        onSuccess: (List<Zaltalin>?) -> Unit
    ) {
        if (coreContainer?.isDestroyed() == true) {
            return
        }
        if (!checkDpStarted(callback)) {
            return
        }
        // An empty or null record list reports null, so loadForeverZaltalinPage then builds a page
        // whose list is null.
        if (list.isNullOrEmpty()) {
            onSuccess.invoke(null)
            return
        }

        // drama id -> last played episode index
        val indexById = list.mapNotNull {
            val id = it.movie_id?.toLongOrNull()
            if (id == null) {
                null
            } else {
                id to it.index
            }
        }.toMap()
        DPSdk.factory().requestDrama(indexById.keys.toList(), object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                if (coreContainer?.isDestroyed() == true) {
                    return
                }
                callback?.invoke(code, msg)
            }

            override fun onSuccess(dramaList: List<DPDrama>?, extra: Map<String, Any>?) {
                if (coreContainer?.isDestroyed() == true) {
                    return
                }
                // A drama the SDK returns whose id is missing from indexById gets a null index.
                val zaltalin = dramaList?.map { Zaltalin.create(it, indexById.get(it.id)) }?.toMutableList()
                onSuccess.invoke(zaltalin)
            }
        })
    }

    /**
     * pageSize defaults to 20, and the list gets view counts before onSuccess.
     */
    fun requestRecommendDrama(
        coreContainer: CoreContainer,
        page: Int,
        pageSize: Int = 20,
        callback: ((Int, String?) -> Unit)? = null,
        onSuccess: (List<Zaltalin>?) -> Unit
    ) {
        if (coreContainer.isDestroyed()) {
            return
        }
        if (!checkDpStarted(callback)) {
            return
        }
        DPSdk.factory().requestAllDramaByRecommend(page, pageSize, object : IDPWidgetFactory.DramaCallback {
            override fun onError(code: Int, msg: String?) {
                if (coreContainer.isDestroyed()) {
                    return
                }
                callback?.invoke(code, msg)
            }

            override fun onSuccess(dramaList: List<DPDrama>?, extra: Map<String, Any>?) {
                if (coreContainer.isDestroyed()) {
                    return
                }
                val list = dramaList?.map { d ->
                    Zaltalin.create(d)
                }?.toMutableList()
                fetchInteractions(coreContainer, list) {
                    onSuccess.invoke(list)
                }
            }
        })
    }

    /**
     * list holds drama ids to exclude. The filter runs after the SDK page arrives, so a page of 20
     * with 5 excluded ids delivers 15, even when more matches exist.
     */
    fun searchDrama(
        coreContainer: CoreContainer,
        query: String?,
        fuzzy: Boolean = true,
        page: Int,
        list: List<Long>? = null,
        callback: ((Int, String?) -> Unit)? = null,
        onSuccess: (List<Zaltalin>?) -> Unit
    ) {
        if (coreContainer.isDestroyed()) {
            return
        }
        if (!checkDpStarted(callback)) {
            return
        }
        val pageSize = 20
        DPSdk.factory()
            .searchDrama(query, fuzzy, page, pageSize, object : IDPWidgetFactory.DramaCallback {
                override fun onError(errCode: Int, errMsg: String?) {
                    if (coreContainer.isDestroyed()) {
                        return
                    }
                    callback?.invoke(errCode, errMsg)
                }

                override fun onSuccess(dramaList: List<DPDrama>?, extra: Map<String, Any>?) {
                    if (coreContainer.isDestroyed()) {
                        return
                    }
                    val result = dramaList?.filter { list == null || !list.contains(it.id) }?.map { d ->
                        Zaltalin.create(d)
                    }?.toMutableList()
                    onSuccess.invoke(result)
                    // This log runs after onSuccess, so it also fires when the callback has
                    // already moved the screen on.
                    logDebug("ZaltalinUtil findBySearch $query $page ${result?.size}")
                }
            })
    }

    /**
     * Takes up to 20 entries from the config's douyin_hots in random order, so both the chosen
     * subset and its order can change from one call to the next.
     */
    fun loadDouyinHots(coreContainer: CoreContainer?, callback: ((Int, String?) -> Unit)?, onSuccess: (List<Zaltalin>?) -> Unit) {
        if (coreContainer?.isDestroyed() == true) {
            return
        }
        if (!checkDpStarted(callback)) {
            return
        }
        DataSource.instance.getAppConfig(coreContainer) { config ->
            val list = config.zaltalin_config?.douyin_hots?.shuffled()?.take(20)?.toMutableList()
            loadHotZaltalin(coreContainer, list, callback, onSuccess)
        }
    }

    /**
     * hots are matched to SDK results by string id. When two hots share an id, associateBy keeps
     * the last one.
     */
    fun loadHotZaltalin(coreContainer: CoreContainer? = null, hots: List<ZaltalinHot>?, callback: ((Int, String?) -> Unit)? = null, onSuccess: (List<Zaltalin>?) -> Unit) {
        if (coreContainer?.isDestroyed() == true) {
            return
        }
        if (!checkDpStarted(callback)) {
            return
        }
        if (hots.isNullOrEmpty()) {
            onSuccess.invoke(null)
        } else {
            val ids = hots.associateBy { it.id }
            requestDramaByIds(coreContainer, ids.keys.toList(), true, callback) {
                it?.forEach { zaltalin ->
                    val item = ids[zaltalin.id.toString()] ?: return@forEach
                    // Config values replace the tag and introduction on each matched Zaltalin,
                    // while drama missing from the map keep theirs.
                    zaltalin.tag = item.tag
                    zaltalin.introduction = item.introduction
                }
                // Hands back a fresh mutable copy of the list rather than the list from
                // requestDramaByIds.
                onSuccess.invoke(it?.toMutableList())
            }
        }
    }

    /**
     * Reads hot_zaltalin from the app config and enriches each match the same way loadHotZaltalin
     * does. A missing or empty config list reports null without any SDK call.
     */
    fun loadHotSearchZaltalin(coreContainer: CoreContainer? = null, callback: ((Int, String?) -> Unit)? = null, onSuccess: (List<Zaltalin>?) -> Unit) {
        if (coreContainer?.isDestroyed() == true) {
            return
        }
        if (!checkDpStarted(callback)) {
            return
        }
        DataSource.instance.getAppConfig(coreContainer) { config ->
            if (config.zaltalin_config?.hot_zaltalin.isNullOrEmpty()) {
                onSuccess.invoke(null)
            } else {
                // Both null checks are needed here, because the config is read again after the
                // emptiness test.
                val ids = config.zaltalin_config?.hot_zaltalin?.associate { it.id to it }
                requestDramaByIds(coreContainer, ids?.keys?.toList(), true, callback) {
                    it?.forEach { zaltalin ->
                        val item = ids?.get(zaltalin.id.toString()) ?: return@forEach
                        zaltalin.tag = item.tag
                        zaltalin.introduction = item.introduction
                    }
                    onSuccess.invoke(it)
                }
            }
        }
    }

    /**
     * Fetches one server page of play records, and count stays null unless the caller gives it.
     * The records are then resolved through the SDK. A server failure sends its code and message
     * to the callback, and the loading dialog is handed to requestData.
     */
    fun loadPlayRecordPage(coreContainer: CoreContainer, loading: BaseBindingDialog<*>? = null, page: Int, count: Int? = null, callback: ((Int, String?) -> Unit)? = null, onSuccess: (List<Zaltalin>?) -> Unit) {
        if (coreContainer.isDestroyed()) {
            return
        }
        DataSource.instance.businessAPI.getZaltalinPlayRecord(
            BaseZaltalinPagerRequest(
                ZaltalinPlatform.Toutiao,
                page,
                count
            )
        ).requestData(coreContainer, loading) {
            if (it.isSuccess()) {
                requestDramaByPlayRecords(coreContainer, it.getData(), callback, onSuccess)
            } else {
                callback?.invoke(it.getCode(), it.getMessage())
            }
        }
    }

    /**
     * Resolves one server page of favorites through requestDramaByPlayRecords. It wraps the result
     * with the server's total count, which defaults to 0 when the data is missing.
     */
    fun loadForeverZaltalinPage(coreContainer: CoreContainer, loading: BaseBindingDialog<*>? = null, page: Int, callback: ((Int, String?) -> Unit)? = null, onSuccess: (PageData<Zaltalin>) -> Unit) {
        if (coreContainer.isDestroyed()) {
            return
        }
        DataSource.instance.businessAPI.getForeverZaltalin(
            BaseZaltalinPagerRequest(
                ZaltalinPlatform.Toutiao,
                page
            )
        ).requestData(coreContainer, loading) {
            if (it.isSuccess()) {
                // The list comes from the SDK, but the count still comes from the server response,
                // so the two sizes can differ.
                requestDramaByPlayRecords(coreContainer, it.getData()?.list, callback) { list ->
                    onSuccess.invoke(PageData(it.getData()?.count ?: 0, list))
                }
            } else {
                callback?.invoke(it.getCode(), it.getMessage())
            }
        }
    }

    /**
     * When the SDK is already started, the callback runs synchronously. Otherwise each call runs
     * init and start again, and the callback fires only if start reports success, so on failure
     * the caller hears nothing.
     */
    fun ensureDpStarted(callback: (() -> Unit)?) {
        if (DPSdk.isStartSuccess()) {
            callback?.invoke()
            return
        }
        // Uses the context held by FastCore.instance rather than one supplied by the caller.
        val context: Context = FastCore.instance.context
        // A null config name from UserManager is sent as an empty string, and the debug flag
        // follows UserManager.isDebug().
        DPSdk.init(
            context,
            UserManager.getDpSdkConfigName() ?: "",
            DPSdkConfig.Builder().debug(UserManager.isDebug()).build()
        )
        DPSdk.start { success, msg ->
            if (success) {
                callback?.invoke()
            }
        }
    }

    /**
     * Fills views in place on the given objects and then hands back the same list. A null or empty
     * list returns at once with no request made.
     */
    fun fetchInteractions(
        coreContainer: CoreContainer?,
        list: List<Zaltalin>?,
        onCompleted: (List<Zaltalin>?) -> Unit
    ) {
        if (list.isNullOrEmpty()) {
            onCompleted.invoke(list)
            return
        }
        // Zaltalin objects are keyed by their string id. When the list has duplicate ids, only the
        // last object with that id gets its views set.
        val idToZaltalin = list.associateBy { it.id.toString() }
        DataSource.instance.businessAPI.getZaltalinInteractionList(
            ZaltalinIDListRequest(
                ZaltalinPlatform.Toutiao,
                list.map {
                    // Each drama is sent with its id and total, for the platform set to Toutiao.
                    ZaltalinMovie(it.id.toString(), it.total)
                }
            )
        ).request(coreContainer) {
            // views is set in place on the same Zaltalin objects, matched by string id. If the
            // request fails, getData() is null and the list is returned with views unchanged.
            it.getData()?.forEach { item ->
                val zaltalin = idToZaltalin[item.id] ?: return@forEach
                zaltalin.views = item.plays_desc
            }
            onCompleted.invoke(list)
        }
    }
}
