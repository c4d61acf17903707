package com.fendetor.fendetor.utils

import android.app.Activity
import android.app.AlertDialog

object VipPopup {
    /** Tells the user that auto send is for level 2 VIPs. */
    fun show(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("VIP")
            .setMessage("自动发送仅对2级VIP开放")
            .setPositiveButton("确定", null)
            .show()
    }
}
