package renvoro.cn.xiafan.distribution.bean.response

/**
 * An aggregate page's link; type tells whether the material has one.
 */
data class LinkResponseData(val type: Boolean, val url: String?, val package_name: String?)

/**
 * A live room's link: the deeplink into the live app and its web fallback.
 */
data class LiveLinkResponseData(val dy_deeplink: String, val dy_zlink: String)
