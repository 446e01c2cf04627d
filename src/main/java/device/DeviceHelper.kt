/*
 * Supplies the device model from Build and the device id kept by UserManager.
 */
package device

import android.os.Build
import user.UserManager

/**
 * Facts about this device.
 */
object DeviceHelper {
    fun getDeviceModel(): String = Build.MODEL

    /** Made once per install. */
    fun getDeviceId(): String = UserManager.deviceId
}
