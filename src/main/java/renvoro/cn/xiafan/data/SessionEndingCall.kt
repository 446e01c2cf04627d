/*
 * Wraps a Retrofit call so that enqueueing it also ends the local session when the reply reports
 * success; every other Call method is delegated unchanged.
 */
package renvoro.cn.xiafan.data

import com.mtz.core.data.response.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes the call through; a successful reply also ends the local session first.
 */
internal class SessionEndingCall<T>(private val call: Call<ApiResponse<T>>) : Call<ApiResponse<T>> by call {
    override fun enqueue(callback: Callback<ApiResponse<T>>) {
        call.enqueue(object : Callback<ApiResponse<T>> {
            override fun onResponse(c: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
                // Only a parsed body whose isSuccess is true counts; an HTTP error or an empty
                // body leaves the session alone.
                if (response.body()?.isSuccess == true) {
                    // Runs on the main thread, whatever thread delivered the reply.
                    android.os.Handler(android.os.Looper.getMainLooper()).post { DataSource.instance.onAccountDeleted() }
                }
                // The wrapper, not the inner call, is passed back, so callers see the call they
                // enqueued.
                callback.onResponse(this@SessionEndingCall, response)
            }

            override fun onFailure(c: Call<ApiResponse<T>>, t: Throwable) = callback.onFailure(this@SessionEndingCall, t)
        })
    }

    /**
     * A clone is wrapped too, so a retried call still ends the session.
     */
    override fun clone(): Call<ApiResponse<T>> = SessionEndingCall(call.clone())
}
