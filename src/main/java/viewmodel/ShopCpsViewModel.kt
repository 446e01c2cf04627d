/*
 * Turns the shop API's callback Calls into what the shop screen reads. await suspends on request's
 * callback, categoryResults and liveResults expose loads as flows, products is a plain suspend
 * call, and the link lookups answer through callbacks. The banner and top lists are built in code.
 * openLink then decides where a fetched link opens, trying the named app, the in-app web page, any
 * app and finally the fallback web link.
 */
package viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.ViewModel
import api.request
import cn.jufeng66.leshua.R
import com.mtz.core.data.response.ApiResponse
import com.mtz.core.extensions.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.suspendCancellableCoroutine
import renvoro.cn.xiafan.data.DataSource
import renvoro.cn.xiafan.distribution.bean.CpsResult
import renvoro.cn.xiafan.distribution.bean.Material
import renvoro.cn.xiafan.distribution.bean.request.CategoryProductRequest
import renvoro.cn.xiafan.distribution.bean.request.LiveLinkRequest
import renvoro.cn.xiafan.distribution.bean.request.MaterialLinkRequest
import renvoro.cn.xiafan.distribution.bean.response.LiveInfo
import renvoro.cn.xiafan.distribution.bean.response.LiveLinkResponseData
import renvoro.cn.xiafan.distribution.bean.response.LiveProduct
import renvoro.cn.xiafan.general.WebViewActivity
import retrofit2.Call
import kotlin.coroutines.resume

/**
 * The shop tab's data: categories and lives from the server, the fixed banner and top-tile
 * materials, and the links they open.
 */
class ShopCpsViewModel : ViewModel() {
    /**
     * Read from DataSource on each use rather than held.
     */
    private val shopAPI get() = DataSource.instance.shopAPI

    val banners = listOf(
        Material(5, "精选好物", R.drawable.ic_placeholder),
        Material(6, "每日上新", R.drawable.ic_placeholder)
    )

    val topCommodities = listOf(
        Material(1, "限时秒杀", R.drawable.ic_placeholder),
        Material(2, "品牌特卖", R.drawable.ic_placeholder),
        Material(3, "百亿补贴", R.drawable.ic_placeholder),
        Material(4, "新人专享", R.drawable.ic_placeholder)
    )

    /**
     * Suspends until request's callback hands back the whole ApiResponse, so each caller judges
     * success, data and message itself.
     */
    private suspend fun <T> Call<ApiResponse<T>>.await() =
        suspendCancellableCoroutine { continuation -> request { continuation.resume(it) } }

    /**
     * Cold: each collector sends its own request and gets Loading first. It then gets Success only
     * when the answer succeeded with data, and otherwise Failure with the server message.
     */
    fun categoryResults(): Flow<CpsResult> = flow {
        emit(CpsResult.Loading)
        val result = shopAPI.getCategories().await()
        val data = result.getData()
        emit(if (result.isSuccess() && data != null) CpsResult.Success(data) else CpsResult.Failure(result.getMessage()))
    }

    /**
     * Empty until the server's lives arrive; a failed load stays empty.
     */
    fun liveResults(scope: CoroutineScope): StateFlow<List<LiveInfo>> =
        flow { emit(shopAPI.getLives().await().getData().orEmpty()) }
            .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** A category's products; a failed load gives none. */
    suspend fun products(categoryId: Int): List<LiveProduct> =
        shopAPI.getProducts(CategoryProductRequest(categoryId)).await().getData().orEmpty()

    fun openH5Aggregate(materialId: Long, callback: (Boolean, String?, String?) -> Unit) {
        shopAPI.getLink(MaterialLinkRequest(materialId)).request {
            val data = it.getData()
            // True only for a successful answer whose type is true; url and package_name are
            // passed either way and may be null.
            callback(it.isSuccess() && data?.type == true, data?.url, data?.package_name)
        }
    }

    fun openLiveLink(openId: String, buyinId: String, ext: String?, callback: (Boolean, LiveLinkResponseData?) -> Unit) {
        shopAPI.getLiveLink(LiveLinkRequest(openId, buyinId, ext)).request {
            // Success also needs data, so a true first argument comes with a non-null second.
            callback(it.isSuccess() && it.getData() != null, it.getData())
        }
    }

    /**
     * Opens the link in the app named by packageName when that app takes it; otherwise a web link
     * opens in the web page and any other link in whichever app takes it. A live room passes its
     * web link as packageName, which opens when nothing takes the link.
     */
    fun openLink(link: String, packageName: String, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        // A copy of the view intent limited to packageName; the original stays open to any app for
        // the later fallback.
        val inApp = Intent(intent).setPackage(packageName)
        // The checks run in order. An https link whose named app is absent opens the web page,
        // since the http prefix also matches https. A custom-scheme link no app takes, with an
        // http packageName, opens packageName in the web page. Anything else shows the load_error
        // toast.
        when {
            inApp.resolveActivity(context.packageManager) != null -> context.startActivity(inApp)
            link.startsWith("http") -> WebViewActivity.start(context, null, link)
            intent.resolveActivity(context.packageManager) != null -> context.startActivity(intent)
            packageName.startsWith("http") -> WebViewActivity.start(context, null, packageName)
            else -> context.showToast(R.string.load_error, Toast.LENGTH_SHORT)
        }
    }
}
