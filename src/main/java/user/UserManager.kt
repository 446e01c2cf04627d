/*
 * Keeps the signed-in user in MMKV as Gson JSON, with an in-memory copy. Every user getter goes
 * through current(), which loads that copy on first read, and update replaces both copy and
 * storage. The rest derives install facts: a random device id saved once, the channel and version
 * from the package manager, the debuggable flag, and term page URLs built on the server base URL.
 */
package user

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.arc.fast.core.FastCore
import com.google.gson.Gson
import com.mtz.core.data.entity.UserInfo
import com.tencent.mmkv.MMKV
import renvoro.cn.xiafan.data.DataSource
import java.util.UUID

/**
 * The signed-in user (kept across restarts) and facts about this install.
 */
object UserManager {
    private const val KEY_USER = "user_info"
    private const val KEY_DEVICE_ID = "device_id"
    private val gson = Gson()
    /**
     * Null means either not read yet or signed out; while signed out, every current() call reads
     * MMKV again.
     */
    private var cachedUser: UserInfo? = null

    private val context: Context get() = FastCore.instance.context

    fun current(): UserInfo? {
        if (cachedUser == null) {
            cachedUser = MMKV.defaultMMKV().getString(KEY_USER, null)?.let { gson.fromJson(it, UserInfo::class.java) }
        }
        return cachedUser
    }

    fun currentUser(): UserInfo? = current()

    /**
     * The JvmName keeps this getter from clashing with getUserInfo() on the JVM.
     */
    @get:JvmName("userInfoValue")
    val userInfo: UserInfo? get() = current()

    fun getUserInfo(): UserInfo? = current()

    /**
     * Null signs the user out locally.
     */
    fun update(user: UserInfo?) {
        // The copy is set before storage is written, so any read after this call sees the new
        // user.
        cachedUser = user
        if (user == null) {
            MMKV.defaultMMKV().removeValueForKey(KEY_USER)
        } else {
            MMKV.defaultMMKV().encode(KEY_USER, gson.toJson(user))
        }
    }

    val token: String? get() = current()?.token

    /**
     * Made once per install; the server knows a device's tourist account by it.
     */
    val deviceId: String
        get() = MMKV.defaultMMKV().getString(KEY_DEVICE_ID, null)
            ?: UUID.randomUUID().toString().replace("-", "").also { MMKV.defaultMMKV().encode(KEY_DEVICE_ID, it) }

    /**
     * A missing or blank user id falls back to the device id.
     */
    val userName: String get() = current()?.id?.takeUnless { it.isBlank() } ?: deviceId

    /**
     * The CHANNEL meta-data of the manifest, "official" without one.
     */
    val channel: String
        get() = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("CHANNEL")?.toString() ?: "official"

    val versionName: String get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * The deprecated int versionCode, widened to Long.
     */
    @Suppress("DEPRECATION")
    val versionCode: Long get() = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()

    /**
     * The JvmName keeps this getter from clashing with the isDebug() function on the JVM.
     */
    @get:JvmName("isDebugBuild")
    val isDebug: Boolean get() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    fun isDebug(): Boolean = isDebug

    /**
     * Each path is appended with no separator, so serverBaseUrl() must end with one.
     */
    fun getPrivacyPolicyUrl(): String = DataSource.serverBaseUrl() + "terms/privacy.html"

    fun getUserTermsUrl(): String = DataSource.serverBaseUrl() + "terms/service.html"

    fun getVipTermsUrl(): String = DataSource.serverBaseUrl() + "terms/vip.html"

    fun getRenewalTermsUrl(): String = DataSource.serverBaseUrl() + "terms/renewal.html"

    /**
     * The content SDK's config file name.
     */
    fun getDpSdkConfigName(): String? = "dp_sdk_config.json"
}
