/*
 * Shows a toast from a string resource through ToastUtils with the given duration.
 */
package com.mtz.core.extensions

import android.content.Context
import app.common.ToastUtils

fun Context.showToast(resId: Int, duration: Int) = ToastUtils.show(this, resId, duration)
