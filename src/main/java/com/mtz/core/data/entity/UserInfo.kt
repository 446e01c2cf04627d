/*
 * Holds the user the server sends, signed in or guest, and works out the VIP level and the VIP
 * state from the raw fields on every read. A default instance is a guest with no VIP.
 */
package com.mtz.core.data.entity

/**
 * @param vip_ex_date VIP到期时间（毫秒）
 */
data class UserInfo(
    val id: String = "",
    val user_name: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val vip_type: Int = 0,
    val vip_ex_date: Long = 0,
    val is_tourist: Boolean = true,
    val token: String? = null,
) {
    /**
     * Maps the raw vip_type to its enum, so an unknown value such as 5 reads as None and does not
     * fail.
     */
    val rawVipType: UserVipType get() = UserVipType.values().firstOrNull { it.value == vip_type } ?: UserVipType.None

    /**
     * A Normal VIP counts only until vip_ex_date; a Diamond VIP never expires.
     */
    val isVip: Boolean
        get() = when (rawVipType) {
            UserVipType.Diamond -> true
            // Compared with the clock on every read, so the same instance turns false once
            // vip_ex_date has passed.
            UserVipType.Normal -> vip_ex_date > System.currentTimeMillis()
            UserVipType.None -> false
        }

    val isTourist: Boolean get() = is_tourist
}
