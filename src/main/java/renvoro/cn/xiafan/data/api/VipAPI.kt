/*
 * Declares the account endpoints as Retrofit POST calls; DataSource reaches them through its
 * vipAPI property.
 */
package renvoro.cn.xiafan.data.api

import com.mtz.core.data.entity.UserInfo
import com.mtz.core.data.response.ApiResponse
import renvoro.cn.xiafan.data.entity.FeedbackConfig
import renvoro.cn.xiafan.data.request.LoginRequest
import renvoro.cn.xiafan.data.request.WxLoginRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * User account calls; the session token goes in the "token" header.
 */
interface VipAPI {
    /**
     * Both logins return the signed-in user.
     */
    @POST("user/login")
    fun login(@Body request: LoginRequest): Call<ApiResponse<UserInfo>>

    @POST("user/login_wx")
    fun loginWx(@Body request: WxLoginRequest): Call<ApiResponse<UserInfo>>

    @POST("user/info")
    fun getUserInfo(): Call<ApiResponse<UserInfo>>

    @POST("user/sign_out")
    fun signOut(): Call<ApiResponse<Any>>

    /**
     * Callers use deleteAccountEndingSession so that a success also ends the local session.
     */
    @POST("user/delete")
    fun deleteAccount(): Call<ApiResponse<Any>>

    @POST("vip/feedback_config")
    fun getFeedbackConfig(): Call<ApiResponse<FeedbackConfig>>
}
