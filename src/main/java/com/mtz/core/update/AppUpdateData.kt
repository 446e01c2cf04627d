package com.mtz.core.update

/**
 * A newer version than the one asking.
 */
data class AppUpdateData(
    val version_code: Long = 0,
    val version_name: String? = null,
    val update_content: String? = null,
    val download_url: String? = null,
    val force: Boolean = false,
)
