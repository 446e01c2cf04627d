/*
 * Names the VIP levels by the integer that UserInfo.vip_type carries.
 */
package com.mtz.core.data.entity

enum class UserVipType(val value: Int) {
    None(0),
    Normal(1),//按有效期的VIP
    Diamond(2)//永久VIP
}
