/*
 * The defaults read UserManager's version code and channel each time an instance is built.
 */
package update

import user.UserManager

data class UpdateRequest(
    val version_code: Long = UserManager.versionCode,
    val channel: String = UserManager.channel,
)
