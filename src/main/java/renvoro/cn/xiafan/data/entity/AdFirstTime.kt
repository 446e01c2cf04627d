/*
 * Stores one timestamp per ad type in MMKV, where a stored 0 reads as unset.
 */
package renvoro.cn.xiafan.data.entity

import com.tencent.mmkv.MMKV

/**
 * Keeps the time an ad of this type was first shown; later calls leave it unchanged.
 */
fun saveAdFirstTime(type: String) {
    val key = "ad_first_time_$type"
    val mmkv = MMKV.defaultMMKV()
    if (mmkv.getLong(key, 0L) == 0L) {
        mmkv.encode(key, System.currentTimeMillis())
    }
}
