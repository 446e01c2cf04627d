/*
 * Request bodies sent to the server. Most name the platform the series come from, and series are
 * addressed either by a numeric id or by movie_id together with its episode total.
 */
package renvoro.cn.xiafan.data.request

import renvoro.cn.xiafan.data.entity.ZaltalinPlatform

data class ZaltalinIDRequest(val platform: ZaltalinPlatform, val id: Long)

data class ZaltalinMovie(val movie_id: String, val total: Int)

data class ZaltalinIDListRequest(val platform: ZaltalinPlatform, val movies: List<ZaltalinMovie>)

/**
 * indexs lists the episodes of series id that are to be unlocked.
 */
data class UnlockZaltalinRequest(val platform: ZaltalinPlatform, val id: Long, val indexs: List<Int>)

/**
 * count is the page size; the server uses its own when null.
 */
data class BaseZaltalinPagerRequest(val platform: ZaltalinPlatform, val page: Int, val count: Int? = null)

data class LoginRequest(val device_id: String)

/** code: what WeChat answered for the sign-in. */
data class WxLoginRequest(val code: String)

/**
 * Each value is a string or null; InfocHelper builds this map from each value's toString().
 */
data class ReportRequest(val event: String, val params: Map<String, String?>)
