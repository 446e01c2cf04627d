/*
 * Declares the shop endpoints as Retrofit POST calls on the same base url, with each reply wrapped
 * in ApiResponse.
 */
package renvoro.cn.xiafan.data.api

import com.mtz.core.data.response.ApiResponse
import renvoro.cn.xiafan.distribution.bean.request.CategoryProductRequest
import renvoro.cn.xiafan.distribution.bean.request.LiveLinkRequest
import renvoro.cn.xiafan.distribution.bean.request.MaterialLinkRequest
import renvoro.cn.xiafan.distribution.bean.response.CategoryProductResponseData
import renvoro.cn.xiafan.distribution.bean.response.LinkResponseData
import renvoro.cn.xiafan.distribution.bean.response.LiveInfo
import renvoro.cn.xiafan.distribution.bean.response.LiveLinkResponseData
import renvoro.cn.xiafan.distribution.bean.response.LiveProduct
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ShopAPI {
    /**
     * Takes no body: categories and lives are fetched whole.
     */
    @POST("shop/categories")
    fun getCategories(): Call<ApiResponse<CategoryProductResponseData>>

    @POST("shop/lives")
    fun getLives(): Call<ApiResponse<List<LiveInfo>>>

    /**
     * The request decides which products come back.
     */
    @POST("shop/products")
    fun getProducts(@Body request: CategoryProductRequest): Call<ApiResponse<List<LiveProduct>>>

    /**
     * Each link call has its own response type: material links return LinkResponseData, and live
     * links return LiveLinkResponseData.
     */
    @POST("shop/link")
    fun getLink(@Body request: MaterialLinkRequest): Call<ApiResponse<LinkResponseData>>

    @POST("shop/live_link")
    fun getLiveLink(@Body request: LiveLinkRequest): Call<ApiResponse<LiveLinkResponseData>>
}
