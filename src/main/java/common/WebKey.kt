/*
 * Reads user and build values from UserManager fresh on each call, and formats a year range.
 */
package common

import user.UserManager
import java.util.Calendar

/**
 * User and build facts as the account and about screens show them.
 */
object WebKey {
    /**
     * "2023" in 2023, "2023-2025" in 2025.
     */
    fun formatYear(startYear: String): String {
        // The years are compared as strings, so startYear must be a plain four-digit year to match
        // the current one.
        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        return if (year == startYear) startYear else "$startYear-$year"
    }

    fun getVersionName(): String = UserManager.versionName

    fun getBuildCode(): Long = UserManager.versionCode

    fun isDebug(): Boolean = UserManager.isDebug

    fun getUserId(): String = UserManager.userName

    fun getChannelId(): String = UserManager.channel

    /**
     * Null when there is no current user.
     */
    fun getNickname(): String? = UserManager.current()?.nickname
}
