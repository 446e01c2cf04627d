/*
 * Declares the business endpoints as Retrofit POST calls relative to the server base url. Each
 * reply is wrapped in ApiResponse, and endpoints with no useful data use Any.
 */
package renvoro.cn.xiafan.data.api

import com.mtz.core.data.response.ApiResponse
import com.mtz.core.update.AppUpdateData
import renvoro.cn.xiafan.data.entity.AppConfig
import renvoro.cn.xiafan.data.entity.PageData
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import renvoro.cn.xiafan.data.entity.ZaltalinPlayRecord
import renvoro.cn.xiafan.data.request.BaseZaltalinPagerRequest
import renvoro.cn.xiafan.data.request.ReportRequest
import renvoro.cn.xiafan.data.request.UnlockZaltalinRequest
import renvoro.cn.xiafan.data.request.ZaltalinIDListRequest
import renvoro.cn.xiafan.data.request.ZaltalinIDRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import update.UpdateRequest

interface BusinessAPI {
    @POST("app/config")
    fun getAppConfig(): Call<ApiResponse<AppConfig>>

    @POST("app/update")
    fun checkUpdate(@Body request: UpdateRequest): Call<ApiResponse<AppUpdateData>>

    /**
     * Used for event reports; the body names the event and its values.
     */
    @POST("report")
    fun report(@Body request: ReportRequest): Call<ApiResponse<Any>>

    /**
     * Paired with the cancel call below; both take only the series id, as do the like calls.
     */
    @POST("zaltalin/forever")
    fun foreverZaltalin(@Body request: ZaltalinIDRequest): Call<ApiResponse<Any>>

    @POST("zaltalin/forever/cancel")
    fun cancelForeverZaltalin(@Body request: ZaltalinIDRequest): Call<ApiResponse<Any>>

    /**
     * Returns a paged reply, unlike the play record list below, which comes as a plain list.
     */
    @POST("zaltalin/forever/list")
    fun getForeverZaltalin(@Body request: BaseZaltalinPagerRequest): Call<ApiResponse<PageData<ZaltalinPlayRecord>>>

    @POST("zaltalin/like")
    fun likeZaltalin(@Body request: ZaltalinIDRequest): Call<ApiResponse<Any>>

    @POST("zaltalin/like/cancel")
    fun cancelLikeZaltalin(@Body request: ZaltalinIDRequest): Call<ApiResponse<Any>>

    @POST("zaltalin/unlock")
    fun unlockZaltalin(@Body request: UnlockZaltalinRequest): Call<ApiResponse<Any>>

    @POST("zaltalin/play_record")
    fun getZaltalinPlayRecord(@Body request: BaseZaltalinPagerRequest): Call<ApiResponse<List<ZaltalinPlayRecord>>>

    /**
     * Takes a list of series with their totals and returns one state per series; DataSource sends
     * a single-item list and matches the reply by id.
     */
    @POST("zaltalin/interaction/list")
    fun getZaltalinInteractionList(@Body request: ZaltalinIDListRequest): Call<ApiResponse<List<ZaltalinInteraction>>>
}
