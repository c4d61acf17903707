package com.fendetor.fendetor.permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The permission to draw over other apps, which the floating window's auto send needs. */
object OverlayPermission {
    fun hasPermission(activity: Activity): Boolean = Settings.canDrawOverlays(activity)

    /** Opens this app's overlay permission screen. */
    fun request(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)))
    }
}
