package common

import api.fetch
import com.mtz.core.data.response.ApiResponse
import core.CoreContainer
import retrofit2.Call

/**
 * Sends the call and hands the whole reply to callback on the main thread.
 */
fun <T> Call<ApiResponse<T>>.execute(coreContainer: CoreContainer?, callback: (ApiResponse<T>) -> Unit) =
    fetch(coreContainer, callback = callback)
