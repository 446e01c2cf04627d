/*
 * Acts as a singleton gateway to the server. It builds Retrofit services over one OkHttp client
 * that adds the session token, and on top of them it loads and caches the app config, keeps the
 * user session in UserManager, fetches a series' state and keeps counters in MMKV. Session changes
 * go through updateUser, which posts a refresh event on FlowEventBus only when the user really
 * changes. Results arrive through callbacks; most calls take an optional CoreContainer for dialogs
 * and toasts.
 */
package renvoro.cn.xiafan.data

import androidx.fragment.app.DialogFragment
import api.request
import cn.jufeng66.leshua.R
import com.mtz.core.data.entity.UserInfo
import com.mtz.core.data.response.ApiResponse
import com.tencent.mmkv.MMKV
import core.CoreContainer
import okhttp3.OkHttpClient
import renvoro.cn.xiafan.data.api.BusinessAPI
import renvoro.cn.xiafan.data.api.ShopAPI
import renvoro.cn.xiafan.data.api.VipAPI
import renvoro.cn.xiafan.data.entity.AppConfig
import renvoro.cn.xiafan.data.entity.ZaltalinConfig
import renvoro.cn.xiafan.data.entity.ZaltalinInteraction
import renvoro.cn.xiafan.data.entity.ZaltalinPlatform
import renvoro.cn.xiafan.data.request.LoginRequest
import renvoro.cn.xiafan.data.request.ReportRequest
import renvoro.cn.xiafan.data.request.WxLoginRequest
import renvoro.cn.xiafan.data.request.ZaltalinIDListRequest
import renvoro.cn.xiafan.data.request.ZaltalinMovie
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import user.UserManager
import utils.ResourceUtils

/**
 * The app's access to its server: config, user session, series state, and counters kept on the
 * device.
 */
class DataSource private constructor() {

    companion object {
        /**
         * The getter is renamed so the explicit getInstance() below does not clash with it on the
         * JVM; Java callers may use either.
         */
        @get:JvmName("instance")
        val instance: DataSource by lazy { DataSource() }

        @JvmStatic
        fun getInstance(): DataSource = instance

        /**
         * Replaces the server address setting (R.string.server_base_url) when set.
         */
        var serverUrl: String? = null

        /**
         * Retrofit resolves relative endpoint paths such as app/config against this base, so a
         * slash is added when it is missing; serverUrl wins over the resource.
         */
        fun serverBaseUrl(): String =
            (serverUrl ?: ResourceUtils.getString(R.string.server_base_url)).let { if (it.endsWith("/")) it else "$it/" }

        private const val KEY_AD_UNLOCK_COUNT = "zaltalin_ad_unlock_count"
        private const val KEY_INSTALL_TIME = "app_install_time"
        private const val KEY_UNLOCKED_AD_EVENT_SENT = "toutiao_unlocked_ad_event_sent"
    }

    /**
     * Built once and shared by every Retrofit instance, so a changed base url does not rebuild the
     * client.
     */
    private val client by lazy {
        OkHttpClient.Builder().addInterceptor { chain ->
            val token = UserManager.token
            // The token is read for each request, so sign-in and sign-out take effect without
            // rebuilding anything; with no token the request goes out unchanged.
            chain.proceed(
                if (token == null) chain.request() else chain.request().newBuilder().header("token", token).build()
            )
        }.build()
    }
    private var retrofitUrl: String? = null
    private var retrofit: Retrofit? = null

    private fun <T> api(service: Class<T>): T {
        val url = serverBaseUrl()
        // Retrofit is rebuilt only when serverBaseUrl() differs from the url of the last build,
        // for example after serverUrl is set.
        if (retrofit == null || retrofitUrl != url) {
            retrofit = Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build()
            retrofitUrl = url
        }
        // Services are created anew on each access, so a service a caller holds keeps the base url
        // it was made with.
        return retrofit!!.create(service)
    }

    val businessAPI: BusinessAPI get() = api(BusinessAPI::class.java)

    val vipAPI: VipAPI get() = api(VipAPI::class.java)

    val shopAPI: ShopAPI get() = api(ShopAPI::class.java)

    // MARK: - config

    @get:JvmName("loadedAppConfig")
    var appConfig: AppConfig? = null
        /**
         * Set only when a config loads. The getter's JVM name avoids a clash with the
         * getAppConfig() function below.
         */
        private set

    /**
     * The loaded config, or null before one has loaded.
     */
    fun getAppConfig(): AppConfig? = appConfig

    /**
     * Answers at once from the loaded config, otherwise loads it first. A failed load shows its
     * message in the container and does not call back.
     */
    fun getAppConfig(coreContainer: CoreContainer? = null, loading: DialogFragment? = null, callback: (AppConfig) -> Unit) {
        appConfig?.let {
            callback(it)
            return
        }
        // Two calls made before the first reply each send a request; the later success overwrites
        // the cache.
        businessAPI.getAppConfig().request(coreContainer, loading) {
            val config = it.getData()
            // Success without data counts as a failure: the toast is shown and the callback is not
            // called.
            if (it.isSuccess() && config != null) {
                appConfig = config
                callback(config)
            } else {
                coreContainer?.showToast(it.getMessage())
            }
        }
    }

    /**
     * Always asks the server. A failed load calls back with the config loaded before, or an empty
     * one.
     */
    fun loadAppConfig(callback: ((AppConfig) -> Unit)? = null) {
        businessAPI.getAppConfig().request { result ->
            result.getData()?.takeIf { result.isSuccess() }?.let { appConfig = it }
            callback?.invoke(appConfig ?: AppConfig())
        }
    }

    // MARK: - user

    /**
     * Answers at once for a known user, otherwise signs in first; null when that fails.
     */
    fun getUserInfo(coreContainer: CoreContainer? = null, callback: (UserInfo?) -> Unit) {
        val user = UserManager.current()
        if (user != null) {
            callback(user)
            return
        }
        // With a session, the user is refreshed through user/info first; only the user is passed
        // on, and the success flag is dropped.
        autoLoginAndRefreshUserInfo(coreContainer) { _, info -> callback(info) }
    }

    fun autoLoginAndRefreshUserInfo(callback: (UserInfo?) -> Unit) =
        autoLoginAndRefreshUserInfo(null) { _, user -> callback(user) }

    /**
     * Refreshes the user from the server; without a session, or with one the server no longer
     * knows, the device signs in again. Any change to the user is sent as a refresh event.
     */
    fun autoLoginAndRefreshUserInfo(coreContainer: CoreContainer?, callback: ((Boolean, UserInfo?) -> Unit)?) {
        // No token means there is no session to refresh, so the device signs in by its device id
        // directly.
        if (UserManager.token == null) {
            login(coreContainer, callback)
            return
        }
        vipAPI.getUserInfo().request(coreContainer) {
            val user = it.getData()
            when {
                it.isSuccess() && user != null -> {
                    // The reply carries no token, so the session's one is kept.
                    updateUser(user.copy(token = user.token ?: UserManager.token))
                    // Passes UserManager.current() rather than the reply, so the callback sees
                    // what updateUser stored.
                    callback?.invoke(true, UserManager.current())
                }
                // The server no longer knows the session, so the device signs in again, and that
                // sign-in answers the callback.
                it.getCode() == ApiResponse.CODE_NOT_LOGIN -> login(coreContainer, callback)
                else -> callback?.invoke(false, UserManager.current())
            }
        }
    }

    private fun login(coreContainer: CoreContainer?, callback: ((Boolean, UserInfo?) -> Unit)?) {
        // Signs in by device id alone; on failure the callback gets false with whatever user is
        // still stored.
        vipAPI.login(LoginRequest(UserManager.deviceId)).request(coreContainer) {
            val user = it.getData()
            if (it.isSuccess() && user != null) {
                updateUser(user)
                callback?.invoke(true, user)
            } else {
                callback?.invoke(false, UserManager.current())
            }
        }
    }

    /**
     * Signs the session in as the WeChat account for code; callback gets the server's answer code.
     */
    fun loginWx(coreContainer: CoreContainer?, code: String, callback: (Int) -> Unit) {
        vipAPI.loginWx(WxLoginRequest(code)).request(coreContainer) {
            val user = it.getData()
            if (it.isSuccess() && user != null) updateUser(user)
            // The callback receives the code on success and on failure alike; the user is updated
            // only on a success that carries data.
            callback(it.getCode())
        }
    }

    private fun updateUser(user: UserInfo?) {
        // Equal users (by ==) cause no update and no event, so refreshing an unchanged user stays
        // quiet.
        if (user == UserManager.current()) return
        UserManager.update(user)
        // Posted after the update because the event reads UserManager.current(), so it carries the
        // new user.
        FlowEventBus.sendRefreshUserInfoEvent()
    }

    /**
     * Ends the session on the server (one it no longer knows is already ended), then the device
     * signs in again, as a tourist once its account has left it.
     */
    fun signOut(coreContainer: CoreContainer?) {
        val loading = coreContainer?.showLoadingDialog()
        vipAPI.signOut().request(coreContainer) {
            loading?.dismissAllowingStateLoss()
            // CODE_NOT_LOGIN is treated as already signed out, so the local session ends just as
            // on success.
            if (it.isSuccess() || it.getCode() == ApiResponse.CODE_NOT_LOGIN) {
                // Cleared before signing in again, so a stored user first produces a null-user
                // event, before the new sign-in's event.
                updateUser(null)
                autoLoginAndRefreshUserInfo(coreContainer, null)
            } else {
                // On any other failure the session stays as it was.
                coreContainer?.showToast(it.getMessage())
            }
        }
    }

    /**
     * Called once the server has deleted the account.
     */
    internal fun onAccountDeleted() = updateUser(null)

    // MARK: - series

    /**
     * Gives the series config (the config's, or defaults) and the user's state for the series. A
     * failed state request gives an empty state after showing its message.
     */
    fun getZaltalinInteraction(
        coreContainer: CoreContainer?,
        id: Long,
        total: Int,
        callback: (ZaltalinConfig, ZaltalinInteraction) -> Unit
    ) {
        // If the config cannot load, getAppConfig shows its message, and neither the state request
        // nor the callback happens.
        getAppConfig(coreContainer) { config ->
            businessAPI.getZaltalinInteractionList(
                ZaltalinIDListRequest(ZaltalinPlatform.Toutiao, listOf(ZaltalinMovie(id.toString(), total)))
            ).request(coreContainer) {
                // A failed state request still calls back, with a default state.
                if (!it.isSuccess()) {
                    coreContainer?.showToast(it.getMessage())
                }
                // The reply is matched by the series id as text; a missing entry becomes an empty
                // state for that id.
                val interaction = it.getData()?.firstOrNull { si -> si.id == id.toString() } ?: ZaltalinInteraction(id.toString())
                callback(config.zaltalin_config ?: ZaltalinConfig(), interaction)
            }
        }
    }

    // MARK: - counters kept on the device

    /**
     * Episodes unlocked through ads on this device, kept across restarts.
     */
    var zaltalinAdUnlockCount: Int
        get() = MMKV.defaultMMKV().getInt(KEY_AD_UNLOCK_COUNT, 0)
        set(value) {
            // Written to MMKV at once; the getter returns 0 before any write.
            MMKV.defaultMMKV().encode(KEY_AD_UNLOCK_COUNT, value)
        }

    /**
     * The first time this is read counts as the install time.
     */
    private val appInstallTime: Long
        get() = MMKV.defaultMMKV().getLong(KEY_INSTALL_TIME, 0L).takeIf { it > 0 }
            ?: System.currentTimeMillis().also { MMKV.defaultMMKV().encode(KEY_INSTALL_TIME, it) }

    /**
     * Whole days since install: 0 on the first day.
     */
    val appInstallDay: Int get() = ((System.currentTimeMillis() - appInstallTime) / 86_400_000L).toInt()

    /**
     * Counts whole minutes since install, truncated like appInstallDay: 36 hours after install
     * gives day 1 and minute 2160. Reading either one also fixes the install time on first use.
     */
    val appInstallMinute: Int get() = ((System.currentTimeMillis() - appInstallTime) / 60_000L).toInt()

    /**
     * Reports once per install that the ad unlock count reached the config's
     * toutiao_unlocked_ad_event_count.
     */
    fun checkAndSendToutiaoUnlockedAdEvent() {
        // Nothing happens until a config with a positive count has loaded.
        val need = appConfig?.toutiao_unlocked_ad_event_count?.takeIf { it > 0 } ?: return
        val mmkv = MMKV.defaultMMKV()
        // For example, with need 5, counts 0 to 4 return here, and the first check at a count of 5
        // or more sends the report.
        if (zaltalinAdUnlockCount < need || mmkv.getBoolean(KEY_UNLOCKED_AD_EVENT_SENT, false)) return
        // The flag is stored before the report is sent, so the report goes out at most once while
        // the stored flag lasts, even if the request fails.
        mmkv.encode(KEY_UNLOCKED_AD_EVENT_SENT, true)
        // Sent with no container, so there is no dialog or toast.
        businessAPI.report(ReportRequest("toutiao_unlocked_ad", mapOf("count" to zaltalinAdUnlockCount.toString()))).request(null)
    }
}

/**
 * The delete-account call. Once the server has deleted the account the local session ends too,
 * before the caller hears of it.
 */
fun VipAPI.deleteAccountEndingSession(): Call<ApiResponse<Any>> = SessionEndingCall(deleteAccount())
