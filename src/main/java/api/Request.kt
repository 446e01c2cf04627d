/*
 * Wraps Retrofit calls so that replies reach callbacks on the main thread as ApiResponse values,
 * with an optional loading dialog and a check on the owning container. fetch does the sending,
 * showing and delivery; request and requestData turn the reply into an ApiResult.
 */
package api

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import cn.jufeng66.leshua.R
import com.mtz.core.data.response.ApiResponse
import core.CoreContainer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import utils.ResourceUtils

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Sends the call and hands the reply to callback on the main thread. A failed transfer or an
 * unreadable body becomes a reply with CODE_NETWORK_ERROR. The loading dialog, if any, shows while
 * the call runs. Nothing is delivered once the container is destroyed.
 */
fun <T> Call<ApiResponse<T>>.fetch(
    coreContainer: CoreContainer?,
    loading: DialogFragment? = null,
    callback: (ApiResponse<T>) -> Unit
) {
    if (coreContainer?.isDestroyed() == true) {
        // Returns before sending, so the callback is never called and no dialog is shown.
        return
    }
    val fragmentManager = coreContainer?.fragmentManager()
    // Showing the dialog after state is saved would throw, so it is skipped then while the call
    // still goes out.
    if (loading != null && fragmentManager != null && !fragmentManager.isStateSaved) {
        loading.show(fragmentManager, "loading")
    }
    val deliver = { response: ApiResponse<T> ->
        mainHandler.post {
            // Dismissed even when the container is gone, allowing state loss because the state may
            // be saved by now.
            if (loading?.isAdded == true) {
                loading.dismissAllowingStateLoss()
            }
            // A null container counts as live, so its callback always runs.
            if (coreContainer?.isDestroyed() != true) {
                callback(response)
            }
        }
    }
    enqueue(object : Callback<ApiResponse<T>> {
        override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
            // A null body, as on a non-2xx reply, becomes an error that carries the HTTP code,
            // e.g. 500.
            deliver(
                response.body() ?: ApiResponse(
                    ApiResponse.CODE_NETWORK_ERROR,
                    ResourceUtils.getString(R.string.network_error_code, response.code())
                )
            )
        }

        override fun onFailure(call: Call<ApiResponse<T>>, t: Throwable) {
            deliver(ApiResponse(ApiResponse.CODE_NETWORK_ERROR, ResourceUtils.getString(R.string.network_error)))
        }
    })
}

fun <T> Call<ApiResponse<T>>.request(
    coreContainer: CoreContainer? = null,
    loading: DialogFragment? = null,
    callback: ((ApiResult<ApiResponse<T>, T>) -> Unit)? = null
) {
    // A null callback still sends the request and still shows and dismisses the dialog.
    fetch(coreContainer, loading) { response ->
        callback?.invoke(ApiResult(response, response.data, response.code, response.message))
    }
}

fun <T> Call<ApiResponse<T>>.requestData(
    coreContainer: CoreContainer? = null,
    loading: DialogFragment? = null,
    callback: ((ApiResult<ApiResponse<T>, T>) -> Unit)? = null
) = request(coreContainer, loading, callback)
